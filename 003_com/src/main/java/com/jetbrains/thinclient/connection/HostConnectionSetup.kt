/*
 * Sets up a thin-client connection: connect either runs the supplied action directly or, when the
 * control model's p() is true, first opens a session through a registry reached with
 * CodeWithMeReflection. runConnection resolves a product descriptor and the registry, converts
 * every product plugin through a reflective factory, and opens the session inside a lifetime
 * bracket whose close step unregisters it and removes the host user data. The session's URL is
 * read from the host certificate, and one of two descriptor kinds is built depending on whether
 * the product is standalone and matches a reflectively fetched code. Session callbacks can force a
 * disconnect or push licensing JSON over the protocol, and log texts come from a packed table
 * decoded on demand and cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.p.X.N
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.M.H
import com.intellij.platform.split.connection.M.z
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.CodeWithMeReflection
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.thinclient.connection.certificates.CertificateHelper
import com.jetbrains.thinclient.connection.errors.MissingProductException
import com.jetbrains.thinclient.ui.DisconnectHelper
import java.lang.reflect.InvocationTargetException
import java.security.cert.X509Certificate
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.bouncycastle.asn1.ASN1ObjectIdentifier

internal object HostConnectionSetup {
  // Per-position masks for the packed string table
  private val chunkKeys = intArrayOf(44, 35, 18, 88, 76, 77, 73)

  // Initial key shift, selected by the first character of an encrypted string
  private val shiftTable = intArrayOf(
    94, 64, 95, 34, 69, 246, 149, 87, 180, 209, 204, 141, 172, 57, 8, 37,
    19, 167, 220, 4, 120, 253, 117, 228, 175, 188, 200, 237, 182, 26, 169, 191,
    81, 17, 103, 48, 102, 39, 20, 234, 170, 49, 241, 245, 61, 97, 210, 179,
    244, 114, 198, 205, 166, 22, 58, 90, 197, 27, 147, 16, 227, 136, 107, 23,
    133, 158, 142, 55, 45, 9, 145, 7, 248, 185, 239, 42, 222, 157, 1, 214,
    98, 96, 129, 124, 178, 52, 47, 74, 44, 38, 21, 203, 130, 135, 201, 110,
    138, 116, 229, 80, 206, 50, 71, 83, 155, 189, 111, 159, 232, 63, 70, 30,
    146, 211, 0, 66, 230, 238, 131, 150, 123, 18, 225, 192, 181, 153, 255, 104,
    242, 127, 29, 196, 72, 190, 186, 187, 226, 134, 101, 249, 100, 10, 24, 252,
    195, 243, 40, 82, 53, 43, 92, 254, 137, 140, 160, 84, 128, 119, 99, 62,
    173, 152, 121, 56, 85, 223, 86, 171, 77, 73, 25, 221, 168, 31, 54, 78,
    202, 15, 105, 174, 75, 219, 132, 164, 89, 6, 125, 144, 88, 91, 251, 28,
    207, 59, 208, 35, 151, 33, 65, 112, 216, 177, 161, 11, 176, 231, 67, 126,
    194, 113, 199, 247, 218, 240, 148, 41, 36, 183, 143, 217, 215, 68, 118, 139,
    76, 12, 106, 79, 224, 165, 154, 13, 2, 163, 122, 162, 14, 193, 46, 156,
    108, 5, 115, 233, 60, 236, 250, 213, 109, 235, 93, 32, 3, 51, 184, 212,
  )

  /**
   * Built once from two chunk lists with different first lengths and masks; decryptString picks
   * entries by computed index.
   */
  private val encryptedStrings: Array<String> =
    (readChunks("", '/'.code, 3) + readChunks("", '\u000b'.code, 6)).toTypedArray()
  /**
   * Cache filled on first decode; a computed index must be valid for both this array and
   * encryptedStrings.
   */
  private val decryptedStrings = arrayOfNulls<String>(12)

  private val log = logger<HostConnectionSetup>()

  /**
   * Never returns normally: each branch ends suspended until the caller's coroutine is cancelled.
   */
  suspend fun connect(connection: ConnectionContext, action: suspend CoroutineScope.() -> Unit): Nothing {
    val controlModel = connection.getControlModel()
    if (controlModel.p()) {
      runConnection(connection, action)
    }
    else {
      // Without a session the action runs in a child scope, and the coroutine then parks so the
      // result type stays Nothing.
      coroutineScope {
        action()
        awaitCancellation()
      }
    }
  }

  private suspend fun runConnection(connection: ConnectionContext, action: suspend CoroutineScope.() -> Unit): Nothing {
    // Seed for the reflective lookups of this method
    val seed = 2007031012902L
    val controlModel = connection.getControlModel()
    val productInfo = connection.getProductInfo()
    // Reflective calls here rethrow the target exception so callers see the real failure rather
    // than the reflection wrapper.
    val descriptorArguments = CodeWithMeReflection.arguments(seed xor 0x680f8c373cf7L, productInfo.P())
    val platformProductDescriptor = try {
      CodeWithMeReflection.method(-2726726218669006458L, seed).invoke(null, *descriptorArguments) as com.intellij.ide.p.Y?
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // A null descriptor stops the connection before any plugin conversion or session registration
    // happens.
    if (platformProductDescriptor == null) {
      throw MissingProductException(productInfo)
    }
    val protocol = connection.getProtocol()
    val plugins = loadPlugins(protocol, productInfo)
    val registryArguments = CodeWithMeReflection.arguments(seed xor 0x5d8a80dde0d8L)
    val sessionRegistry = try {
      CodeWithMeReflection.method(-2725056456820343668L, seed).invoke(null, *registryArguments) as com.intellij.ide.p.N.Ma
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Read once here and handed to closeSession, so the close step uses this value rather than
    // re-reading the model.
    val hostIdentifier = connection.getControlModel().l()
    @Suppress("UNCHECKED_CAST")
    val hostKey = CodeWithMeReflection.field(-2725141781276718386L, seed).get(null) as Key<String>?
    val definition = LifetimeDefinition()
    try {
      val lifetime = definition.lifetime
      // bracketOrThrow runs openSession immediately and schedules closeSession for when the
      // lifetime terminates; if opening throws, the exception propagates and the finally below
      // still terminates the definition.
      val session = lifetime.bracketOrThrow(
        { openSession(hostKey, connection, sessionRegistry, controlModel, protocol, productInfo, platformProductDescriptor, plugins) },
        { closeSession(sessionRegistry, hostIdentifier, hostKey) },
      )
      val context = coroutineContext
      // The IO switch is immediately undone by the inner withContext, so action runs under the
      // caller's original context and dispatcher.
      withContext(Dispatchers.IO) {
        withContext(context) {
          action()
        }
      }
      // Keeps the session registered until cancellation; leaving this block ends the lifetime.
      awaitCancellation()
    }
    finally {
      // Termination runs closeSession on cancellation and on any failure after the bracket opened.
      definition.terminate()
    }
  }

  private fun createSession(
    protocol: IProtocol,
    productInfo: z,
    platformProductDescriptor: com.intellij.ide.p.Y,
    plugins: List<N>,
    flsUrl: String,
  ): com.intellij.ide.p.N.Ms {
    val seed = 23995426831146L
    val productArgument = seed xor 0x85560201569L
    val standaloneKey = seed xor 0x59aa99cf1a23L
    // Each key is split into its bits above the lowest 16 and its lowest 16 bits; for
    // 0x123456789ABC the high part is 0x12345678 and the low part 0x9ABC, which is later passed as
    // a Char.
    val standaloneHigh = standaloneKey ushr 16
    val standaloneLow = (standaloneKey shl 48 ushr 48).toInt()
    val hostedKey = seed xor 0x5da97a8dd6acL
    val hostedHigh = hostedKey ushr 16
    val hostedLow = (hostedKey shl 48 ushr 48).toInt()
    // Wired into the session so license-state and licensing-facade events reach this object.
    val onLicenseState: (Project, Boolean) -> Unit = { project, cancelled -> forceDisconnectIfRequired(protocol, project, cancelled) }
    val onLicensingFacade: (Project, LicensingFacade) -> Unit = { project, facade -> publishLicensingFacade(protocol, project, facade) }
    val configDir = PathManager.getOriginalConfigDir().toFile()
    val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)
    // True only for a standalone product where some entry's X() equals the reflectively fetched
    // string; an empty list gives false, and the lookup repeats for each element until one
    // matches.
    val hasMatchingProduct = productInfo.isStandalone() && productInfo.M().firstOrNull { product ->
      val productCode = product.X()
      val holder = CodeWithMeReflection.field(9161536739076946549L, seed).get(null)
      val productArguments = CodeWithMeReflection.arguments(productArgument)
      val expectedCode = try {
        CodeWithMeReflection.method(8840162766484069153L, seed).invoke(holder, *productArguments) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      productCode == expectedCode
    } != null
    if (hasMatchingProduct) {
      // Standalone variant, built from the standalone key halves.
      return com.intellij.ide.p.N.MN(platformProductDescriptor, productInfo.r(), standaloneHigh, productInfo.p(), plugins, flsUrl,
                                     standaloneLow.toChar(), defaultProject, onLicenseState, onLicensingFacade, configDir)
    }
    // Hosted variant, used whenever no standalone match was found.
    return com.intellij.ide.p.N.Mk(platformProductDescriptor, productInfo.p(), productInfo.r(), hostedHigh, productInfo.p(), productInfo.M(),
                                   plugins, hostedLow.toChar(), flsUrl, defaultProject, onLicenseState, onLicensingFacade, configDir)
  }

  private fun loadPlugins(protocol: IProtocol, productInfo: z): List<N> {
    // Seed for the reflective lookups and the string table
    val seed = 34309420228670L
    val plugins = productInfo.M()
    // Every plugin becomes an N through one reflective factory; the list keeps the input order and
    // size.
    val actions = plugins.map { plugin ->
      if (log.isDebugEnabled) {
        // Guarded so the table entry is only decoded when debug logging is on.
        log.debug(decryptString(1221441330 + 45465, 1221441330 + 29069, seed.toInt()) + plugin.N() + "")
      }
      val pluginId = PluginId.getId(plugin.p())
      // The Producer is evaluated later by the created object, each time asking whether the plugin
      // is available.
      val payload = CodeWithMeReflection.arguments(plugin.N(), pluginId, plugin.X(), plugin.p(), plugin.p(), plugin.p(), Producer<Boolean> { -> isPluginEnabledRemotely(protocol, pluginId) })
      try {
        CodeWithMeReflection.method(2607841917678108901L, seed).invoke(null, *payload) as N
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    if (log.isDebugEnabled) {
      // Logs how many plugins were converted.
      log.debug(decryptString(1221441330 + 45464, 1221441330 + 29201, seed.toInt()) + actions.size)
    }

    return actions
  }

  private fun createSessionFromCertificate(
    protocol: IProtocol,
    productInfo: z,
    platformProductDescriptor: com.intellij.ide.p.Y,
    plugins: List<N>,
    connection: ConnectionContext,
  ): com.intellij.ide.p.N.Ms {
    val seed = 28167557193597L
    val certificate: X509Certificate = connection.getHostCertificate()
    // The OID string is obtained from this identifier reflectively and used as the certificate
    // extension key for readFlsUrl.
    val identifier: ASN1ObjectIdentifier = com.intellij.platform.split.connection.M.T.P.M()
    val identifierArguments = CodeWithMeReflection.noArguments()
    val oid = try {
      CodeWithMeReflection.method(-7245692169584127725L, seed).invoke(identifier, *identifierArguments) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    return createSession(protocol, productInfo, platformProductDescriptor, plugins, CertificateHelper.readFlsUrl(certificate, oid))
  }

  private fun openSession(
    hostKey: Key<String>?,
    connection: ConnectionContext,
    sessionRegistry: com.intellij.ide.p.N.Ma,
    controlModel: H,
    protocol: IProtocol,
    productInfo: z,
    platformProductDescriptor: com.intellij.ide.p.Y,
    plugins: List<N>,
  ): com.intellij.ide.p.N.Ms {
    val seed = 8163836977256L
    val registrationArgument = seed xor 0x403f75b4c20aL
    if (log.isDebugEnabled) {
      // Debug message decoded from the table.
      log.debug(decryptString(-895863450 - 3277, -895863450 - 7577, seed.toInt()))
    }
    // Throws if the reflected key field was null; the value is stored before the registry call, so
    // it exists even if registration fails.
    application.putUserData(hostKey!!, connection.getControlModel().l())
    val hostIdentifier = controlModel.l()
    // The factory ignores the string it receives and always builds the session from the host
    // certificate.
    val sessionFactory: (String) -> com.intellij.ide.p.N.Ms = { _ ->
      createSessionFromCertificate(protocol, productInfo, platformProductDescriptor, plugins, connection)
    }
    val arguments = CodeWithMeReflection.arguments(hostIdentifier, registrationArgument,
                                                   Function<Any, com.intellij.ide.p.N.Ms> { sessionFactory(it as String) })
    return try {
      // The registry's return value is the session that the lifetime bracket holds.
      CodeWithMeReflection.method(7234881858876872121L, seed).invoke(sessionRegistry, *arguments) as com.intellij.ide.p.N.Ms
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private fun closeSession(sessionRegistry: com.intellij.ide.p.N.Ma, hostIdentifier: String, hostKey: Key<String>?) {
    val seed = 972951594672L
    val arguments = CodeWithMeReflection.arguments(hostIdentifier, seed xor 0x3b33bdd536b6L)
    try {
      // Unregisters by host identifier first; if this throws, the user data below is left in
      // place.
      CodeWithMeReflection.method(2503922420614015904L, seed).invoke(sessionRegistry, *arguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    application.removeUserData(hostKey!!)
  }

  /**
   * Blocks the calling thread; true only while the protocol lifetime is alive and the plugin is
   * installed locally.
   */
  private fun isPluginEnabledRemotely(protocol: IProtocol, pluginId: PluginId): Boolean = runBlockingCancellable {
    protocol.lifetime.isAlive && PluginManagerCore.isPluginInstalled(pluginId)
  }

  private fun forceDisconnectIfRequired(protocol: IProtocol, project: Project, cancelled: Boolean) {
      // Disconnects when cancelled is false, or when it is true but the protocol lifetime has
      // ended; only a cancelled flag with a live protocol leaves the connection up.
      if (!cancelled || !runBlockingCancellable { protocol.lifetime.isAlive }) {
        DisconnectHelper.forceDisconnect()
      }
  }

  private fun publishLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
    val seed = 18151595695939L
    val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val facadeArguments = CodeWithMeReflection.noArguments()
    val json = try {
      // The facade is serialized reflectively and the text replaces the protocol property's
      // current value.
      CodeWithMeReflection.method(-2644503499892576753L, seed).invoke(facade, *facadeArguments) as String
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    licensingFacadeJson.set(json)
  }

  // Splits a length-prefixed blob into chunks and removes the per-character mask
  private fun readChunks(data: String, firstLength: Int, mask: Int): List<String> {
    val chunks = ArrayList<String>()
    var start = 0
    var length = firstLength
    // Format: the first chunk's length comes from the caller, and each later chunk is preceded by
    // one char whose code is its length.
    while (true) {
      val chars = data.substring(start, start + length).toCharArray()
      for (index in chars.indices) {
        // The mask index restarts at 0 for every chunk, so position 8 of any chunk uses
        // chunkKeys[1].
        chars[index] = (chars[index].code xor (mask xor chunkKeys[index % 7])).toChar()
      }
      chunks.add(String(chars).intern())
      start += length
      // Stops once the cursor reaches or passes the end, so a final chunk without data after it
      // ends the list.
      if (start >= data.length) {
        break
      }
      length = data[start].code
      start++
    }
    return chunks
  }

  private fun decryptString(indexSeed: Int, shiftSeed: Int, key: Int): String {
    // Only the low 16 bits are kept, giving an index in 0..65535 that must still fall inside both
    // arrays.
    val index = (indexSeed xor key xor 0x48f7) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index].toCharArray()
    // The low byte of the first encoded char selects the shift, so the table covers every possible
    // value 0..255.
    val shift = shiftTable[chars[0].code and 0xff]
    val mixed = shiftSeed xor key
    // Both starting keys come from shiftSeed xor key, the even key from its lowest byte and the
    // odd key from its second byte, each wrapped into 0..255; a byte of 10 with a shift of 20
    // gives -10, then 246.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // After each even position the key is rotated right by three within eight bits and mixed
        // with the decoded char; a key of 1 becomes 32 before the xor.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        // Odd positions run the same chain independently with their own key.
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    // Later calls with the same index return this cached instance without decoding again.
    decryptedStrings[index] = decrypted
    return decrypted
  }

}

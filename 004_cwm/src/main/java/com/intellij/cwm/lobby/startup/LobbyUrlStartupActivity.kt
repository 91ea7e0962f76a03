/*
 * Runs on project open and, if Code With Me is available, reads a port, a host and a file path
 * through a reflectively resolved lookup. With a port it starts an unmanaged lobby server; with a
 * path it writes the current lobby URL into that file. A port and a path together are rejected.
 * Every name and log text comes from decrypt, which decodes string table entries on first use and
 * caches them. Any failure is caught and logged rather than thrown to the caller.
 */
package com.intellij.cwm.lobby.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.lobby.host.server.LobbyServerService
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText

/**
 * Implements ProjectActivity, so execute runs for each opened project; the companion's started
 * flag lets only the first qualifying call do any work.
 */
internal class LobbyUrlStartupActivity : ProjectActivity {

  companion object {
    private const val CLASS_SEED = 25878494241696L
    private const val EXECUTE_SEED = 24367055601721L

    // key offsets selected by the first character of an encoded string
    private val KEY_OFFSETS = intArrayOf(
      43, 213, 184, 119, 224, 170, 74, 177, 40, 75, 196, 60, 136, 244, 216, 255,
      14, 133, 98, 246, 147, 89, 207, 164, 226, 140, 0, 219, 25, 146, 91, 118,
      178, 53, 212, 30, 19, 67, 16, 211, 251, 15, 84, 148, 198, 225, 205, 169,
      28, 26, 21, 51, 96, 76, 108, 73, 199, 20, 65, 50, 124, 221, 22, 218,
      12, 171, 203, 202, 238, 209, 31, 46, 3, 104, 116, 135, 8, 243, 54, 235,
      79, 1, 29, 77, 105, 35, 128, 33, 240, 231, 83, 129, 163, 87, 183, 157,
      254, 7, 125, 195, 154, 204, 208, 248, 112, 2, 194, 150, 153, 106, 143, 181,
      95, 253, 139, 109, 127, 237, 152, 234, 27, 68, 144, 61, 188, 167, 189, 241,
      18, 227, 52, 13, 137, 215, 229, 93, 80, 232, 11, 210, 56, 132, 42, 236,
      99, 182, 155, 78, 85, 97, 190, 121, 58, 47, 159, 252, 233, 6, 160, 110,
      156, 126, 102, 131, 180, 24, 193, 36, 206, 49, 39, 197, 201, 174, 151, 217,
      81, 149, 88, 200, 120, 245, 71, 223, 162, 48, 142, 37, 192, 23, 17, 166,
      101, 173, 134, 117, 220, 115, 90, 94, 72, 230, 168, 62, 59, 107, 138, 141,
      66, 161, 145, 249, 187, 242, 123, 92, 10, 176, 165, 113, 64, 57, 186, 38,
      100, 214, 5, 82, 44, 185, 69, 103, 158, 63, 179, 55, 247, 70, 4, 191,
      175, 130, 41, 45, 32, 222, 250, 111, 239, 172, 114, 34, 9, 228, 122, 86)

    /**
     * Filled during companion initialisation, before the keys below are decoded, because decrypt
     * reads it; its 38 slots must match decodedStrings and cover every index decrypt computes.
     */
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(38)

    @JvmField
    val LOBBY_URL_KEY: String = decrypt(1316285855, -1316278903, CLASS_SEED.toInt())

    @JvmField
    val LOBBY_FILE_KEY: String = decrypt(1316285848, -1316260177, CLASS_SEED.toInt())

    private val LOBBY_PROPERTY_KEY: String = decrypt(1316285849, 1316269228, CLASS_SEED.toInt())

    private val LOG: Logger = Logger.getInstance(LobbyUrlStartupActivity::class.java)

    /**
     * Shared across all instances and projects; execute flips it once with getAndSet, so later
     * projects return early.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)

    private fun readEncodedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      // The second segment starts at the slot after the last one the first segment filled, since
      // readSegment returns the next free index.
      val count = readSegment("", 43, 47, table, 0)
      readSegment("", 28, 27, table, count)
      return table
    }

    // A segment is a run of chunks, each prefixed by its length; the first chunk's length is given.
    private fun readSegment(data: String, firstLength: Int, seed: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        table[count++] = decodeChunk(data.substring(position, position + length), seed)
        position += length
        // The loop stops only when position reaches the end, so the chunks must exactly span data.
        if (position >= data.length) return count
        // Each chunk after the first takes its length from the char code of the single character
        // just before it, which is then skipped.
        length = data[position].code
        position++
      }
    }

    private fun decodeChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // The mask cycles with period seven and is xored with the seed; because xor is its own
        // inverse, the same pass applied twice restores the input.
        val mask = when (index % 7) {
          0 -> 63
          1 -> 95
          2 -> 79
          3 -> 91
          4 -> 39
          5 -> 26
          else -> 44
        }
        chars[index] = (chars[index].code xor (seed xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes an entry of the encoded string table and caches the result.
    private fun decrypt(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor the constant form the slot, so a pairing that
      // lands outside 0 to 37 makes the array access throw.
      val index = (id xor seed xor 0xe1c) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character picks an offset from KEY_OFFSETS, so each
        // entry's keys depend on its own content.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = key xor seed
        // Each key is a byte of mixed minus the offset, wrapped into 0..255; for example, a low
        // byte of 10 with offset 43 gives -33, corrected to 223.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of mixed, treated the same way, keys the odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by three bits within a byte and xored with the character
            // just decoded, so a position's key depends on all earlier ones of the same parity and
            // decoding must run from the start.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Reads the three values, acts on each in turn, and ends in a catch so a startup failure is only
   * logged.
   */
  override suspend fun execute(project: Project) {
    val seed = EXECUTE_SEED.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // Checked after availability, so a run where the service is unavailable does not use up the
      // one-time flag.
      if (started.getAndSet(true)) return
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)
      val portString = lookupValue(decrypt(1706138190 - 3113, -1706138190 - 5597, seed))
      // A non-numeric port string yields null and is treated the same as no port.
      val port = portString?.toIntOrNull()
      val host = lookupValue(decrypt(1706138190 - 3114, 1706138190 + 15465, seed))
      // A relative path is resolved against the working directory, so the later logging and writes
      // all use one absolute path.
      val urlPath = lookupValue(decrypt(1706138190 - 3111, 1706138190 - 34, seed))?.let { Path.of(it).toAbsolutePath() }
      // a port and a url file must not be given together
      if (port != null && urlPath != null) {
        error(decrypt(1706138190 - 3112, 1706138190 + 24158, seed))
      }
      if (port != null) {
        LOG.info(decrypt(1706138190 - 3117, 1706138190 + 5400, seed) + port +
                 decrypt(1706138190 - 3118, -1706138190 - 8013, seed) + host)
        // Without a host value, a fixed default from the string table is used.
        LobbyServerService.getInstance(project).startUnmanaged(host ?: decrypt(1706138190 - 3115, -1706138190 - 14374, seed), port)
      }
      // Without a URL file nothing more is done, even if a server was started above.
      if (urlPath == null) {
        return
      }
      LOG.info(decrypt(1706138190 - 3116, -1706138190 - 25863, seed) + urlPath)

      // remove old file
      if (urlPath.exists()) {
        LOG.info(urlPath.toString() + decrypt(1706138190 - 3105, -1706138190 - 9756, seed))
        // The old file is moved to a fresh temp name in the same directory and then deleted;
        // createTempFile ensures the name is unused, and REPLACE_EXISTING lets the move overwrite
        // that empty placeholder.
        val deletePath = Files.createTempFile(urlPath.parent, "", decrypt(1706138190 - 3106, -1706138190 - 13685, seed)).toAbsolutePath()
        Files.move(urlPath, deletePath, StandardCopyOption.REPLACE_EXISTING)
        LOG.info(decrypt(1706138190 - 3109, 1706138190 + 24160, seed) + urlPath +
                 decrypt(1706138190 - 3110, 1706138190 + 6300, seed) + deletePath)
        Files.delete(deletePath)
        LOG.info(decrypt(1706138190 - 3107, 1706138190 + 5669, seed) + deletePath)
      }

      val settingsClass = CodeWithMeSystemSettings::class.java
      // getService may return null, so a missing service becomes an exception naming the class,
      // its loader and the current client id.
      val settings = ApplicationManager.getApplication().getService(settingsClass)
                     ?: throw RuntimeException(decrypt(1706138190 - 3108, 1706138190 + 1591, seed) + settingsClass.name +
                                               decrypt(1706138190 - 3097, -1706138190 - 21276, seed) + settingsClass.classLoader +
                                               decrypt(1706138190 - 3098, -1706138190 - 16981, seed) + ClientId.currentOrNull + ')')
      // Suspends until the settings flow emits something other than Loading, so the Loading branch
      // below cannot be reached through this call.
      when (val serverConfiguration = settings.currentConfig.first { it != LobbyServerConfiguration.Loading }) {
        LobbyServerConfiguration.Disabled -> error(decrypt(1706138190 - 3095, -1706138190 - 10270, seed))
        is LobbyServerConfiguration.Enterprise -> error(decrypt(1706138190 - 3096, 1706138190 + 16831, seed))
        is LobbyServerConfiguration.Public -> {

          // An editable URL still equal to the default is logged as an error and replaced by a
          // fixed URL stored as the lobby property; the log line after this block still shows the
          // configuration read before the change.
          if (serverConfiguration.url.isEditable && serverConfiguration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(decrypt(1706138190 - 3101, -1706138190 - -1763, seed))
            val settings = ApplicationManager.getApplication().getService(settingsClass)
                           ?: throw RuntimeException(decrypt(1706138190 - 3102, 1706138190 + 7970, seed) + settingsClass.name +
                                                     decrypt(1706138190 - 3099, -1706138190 - 16071, seed) + settingsClass.classLoader +
                                                     decrypt(1706138190 - 3100, 1706138190 + 4880, seed) + ClientId.currentOrNull + ')')
            settings.setLobbyUrlToPropertiesComponent(URL(decrypt(1706138190 - 3089, -1706138190 - 23177, seed)))
          }
          LOG.info(decrypt(1706138190 - 3087, 1706138190 + 26030, seed) + serverConfiguration.url.serverURL)

          // Blocks for up to one minute waiting for the lobby URL; a timeout or failure throws
          // into the catch below.
          val url: URI = LobbyServerService.getInstance(project).getCurrentLobbyUrl().toCompletableFuture().get(1, TimeUnit.MINUTES)

          LOG.info(decrypt(1706138190 - 3088, 1706138190 + 2587, seed) + url +
                   decrypt(1706138190 - 3093, 1706138190 + 4100, seed) + urlPath)
          // writeText creates or truncates the file, and any earlier file was already removed
          // above.
          urlPath.writeText(url.toString())
          LOG.info(decrypt(1706138190 - 3091, -1706138190 - 12962, seed) + url +
                   decrypt(1706138190 - 3092, -1706138190 - 5925, seed) + urlPath)
        }
        LobbyServerConfiguration.Loading -> error(decrypt(1706138190 - 3090, 1706138190 - 3811, seed))
      }
    } catch (t: Throwable) {
      // Catching Throwable also takes in the error calls above and coroutine cancellation, so all
      // of them end here as a logged error.
      Logger.getInstance(javaClass).error(decrypt(1706138190 - 3145, 1706138190 + 3159, seed) + t.message, t)
    }
  }

  // Reads a value through the reflectively resolved lookup method.
  private fun lookupValue(name: String): String? {
    // The packed arguments are spread into a static method call, hence the null receiver.
    val arguments = ReflectionHelper.packArguments(name)
    val method = ReflectionHelper.resolveMethod(-9095511967676592172L, EXECUTE_SEED)
    return try {
      method.invoke(null, *arguments) as String?
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper, so callers see the lookup's own exception.
      throw e.targetException
    }
  }

}

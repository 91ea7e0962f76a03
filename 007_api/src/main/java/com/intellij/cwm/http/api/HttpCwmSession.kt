/*
 * Implements the session HTTP API on top of HttpRequestExecutor. Each public method wraps its
 * payload in an ApiRequest subclass, and executeRequest or execute sends it, decoding the JSON
 * reply through ProtocolSerialization. connect and disconnect first try the current event format.
 * If that throws an IOException, they resend a legacy event through a fallback request, and they
 * log any other failure instead of throwing it. Methods that need protocol data or a token check
 * the config type first, so calling them with the wrong SessionConfig kind fails before any
 * request is sent. Log and error texts come from a companion table that decrypt decodes on first
 * use and caches.
 */
package com.intellij.cwm.http.api

import com.intellij.cwm.http.api.request.ApiRequest
import com.intellij.cwm.http.api.request.AuthRequest
import com.intellij.cwm.http.api.request.ConnectFallbackRequest
import com.intellij.cwm.http.api.request.ConnectRequest
import com.intellij.cwm.http.api.request.DisconnectFallbackRequest
import com.intellij.cwm.http.api.request.DisconnectRequest
import com.intellij.cwm.http.api.request.ExchangeTokenRequest
import com.intellij.cwm.http.api.request.NotifyDisconnectRequest
import com.intellij.cwm.http.api.request.SendRequestRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.AuthenticationRequest
import com.jetbrains.codeWithMe.model.AuthenticationResponse
import com.jetbrains.codeWithMe.model.ClientIdentity
import com.jetbrains.codeWithMe.model.ConnectEvent
import com.jetbrains.codeWithMe.model.DisconnectEvent
import com.jetbrains.codeWithMe.model.LegacyConnectEvent
import com.jetbrains.codeWithMe.model.LegacyDisconnectEvent
import com.jetbrains.codeWithMe.model.ProtocolInfo
import com.jetbrains.codeWithMe.model.ProtocolSerialization
import com.jetbrains.codeWithMe.model.SessionRequest
import com.jetbrains.codeWithMe.model.SessionResponse
import com.jetbrains.codeWithMe.model.TokenExchangeResult
import com.jetbrains.codeWithMe.model.TransportType
import kotlinx.serialization.decodeFromString
import java.io.IOException
import java.net.URI

/**
 * The same config is given to HttpRequestExecutor and kept here so each method can check and
 * smart-cast its type.
 */
internal class HttpCwmSession(
  private val config: SessionConfig,
) : HttpRequestExecutor(config), CwmSessionApi {

  /**
   * Built anew from config.sessionUrl() on every access, so each request uses the current URL; a
   * malformed URL makes the URI constructor throw URISyntaxException.
   */
  override val uri: URI
    get() = URI(config.sessionUrl())

  override fun connect(
    transport: TransportType,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    // Sits outside the try, so a wrong config type reaches the caller as IllegalArgumentException;
    // passing the check also smart-casts config so protocolVersion and buildTime can be read.
    require(config is AuthenticatedConfig) {
      decrypt(-1766299320 - -28857, -1766299320 - -30539, 69675488168764L.toInt())
    }
    try {
      // A null moniker or subject stays null in the event instead of being wrapped in
      // ClientIdentity.
      val connectedMoniker = connectedClientMoniker?.let { ClientIdentity(it) }
      val connectedSubject = connectedUserSubject?.let { ClientIdentity(it) }
      val message = ConnectEvent(config.protocolVersion, config.buildTime, transport, connectionClientId, connectedMoniker, connectedSubject)
      executeRequest<EmptyResponse>(ConnectRequest(uri, message))
    }
    catch (e: IOException) {
      logger().info(decrypt(-1766299320 - -28862, -1766299320 - -26787, 69675488168764L.toInt()), e)
      // The legacy event carries only the transport and client id. It is sent through execute
      // directly, so a 404 here is not turned into EndpointNotFoundException. Any exception it
      // throws escapes, because the Throwable catch below only guards the try block.
      val fallbackRequest = ConnectFallbackRequest(uri, LegacyConnectEvent(transport, connectionClientId))
      val json = ProtocolSerialization.json()
      execute(fallbackRequest.endpoint.path, fallbackRequest.contentType, fallbackRequest.method, fallbackRequest.body,
              fallbackRequest.headers, { body: String -> json.decodeFromString<EmptyResponse>(body) },
              EmptyResponse::class, fallbackRequest.timeout)
    }
    catch (e: Throwable) {
      // Every other failure of the first request is logged as a warning and swallowed, so connect
      // returns normally.
      logger().warn(decrypt(-1766299320 - -28863, -1766299320 - -8446, 69675488168764L.toInt()), e)
    }
  }

  override fun disconnect(
    transport: TransportType,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) {
    require(config is AuthenticatedConfig) {
      decrypt(452322570 + 2119, 452322570 - 14810, 14715010284646L.toInt())
    }
    try {
      // Same null handling as in connect; these locals keep the connected names though they hold
      // the disconnected client.
      val connectedMoniker = disconnectedClientMoniker?.let { ClientIdentity(it) }
      val connectedSubject = disconnectedUserSubject?.let { ClientIdentity(it) }
      val message = DisconnectEvent(config.protocolVersion, config.buildTime, transport, connectionTimeMs, disconnectReason, connectionClientId, connectedMoniker, connectedSubject)
      executeRequest<EmptyResponse>(DisconnectRequest(uri, message))
    }
    catch (e: IOException) {
      logger().info(decrypt(452322570 + 2120, -452322570 - -22978, 14715010284646L.toInt()), e)
      // The legacy event drops the protocol version, build time and identities but keeps the
      // connection time and reason.
      val fallbackRequest = DisconnectFallbackRequest(uri, LegacyDisconnectEvent(transport, connectionTimeMs, disconnectReason, connectionClientId))
      val json = ProtocolSerialization.json()
      execute(fallbackRequest.endpoint.path, fallbackRequest.contentType, fallbackRequest.method, fallbackRequest.body,
              fallbackRequest.headers, { body: String -> json.decodeFromString<EmptyResponse>(body) },
              EmptyResponse::class, fallbackRequest.timeout)
    }
    catch (e: Throwable) {
      logger().warn(decrypt(452322570 + 2121, -452322570 - -21215, 14715010284646L.toInt()), e)
    }
  }

  /**
   * Unlike connect, this has no config check and no catch, so errors reach the caller, including
   * EndpointNotFoundException for a 404.
   */
  override fun sendRequest(request: SessionRequest): SessionResponse {
    return executeRequest(SendRequestRequest(uri, request))
  }

  override fun sendAuthRequest(request: AuthenticationRequest): AuthenticationResponse {
    return executeRequest(AuthRequest(uri, request))
  }

  override fun notifyDisconnect() {
    require(config is AuthenticatedConfig) {
      decrypt(107608470 + (-2660).toChar().code, 107608470 + (-20547).toChar().code, 34454335323653L.toInt())
    }
    // Sends only the protocol version and build time; a failure is not caught here.
    executeRequest<EmptyResponse>(NotifyDisconnectRequest(uri, ProtocolInfo(config.protocolVersion, config.buildTime)))
  }

  override fun exchangeOneTimeToken(oneTimeToken: String): TokenExchangeResult {
    // Only a TokenConfig may exchange a token; any other config kind gets
    // IllegalArgumentException.
    require(config is TokenConfig) {
      decrypt(258732180 + (-9570).toChar().code, 258732180 + (-27040).toChar().code, 82472220809731L.toInt())
    }
    val request = ExchangeTokenRequest(uri, oneTimeToken)
    val json = ProtocolSerialization.json()
    // Calls execute directly, so a 404 arrives as ErrorHttpResponseException rather than
    // EndpointNotFoundException; only the first element of the result is returned.
    return execute(request.endpoint.path, request.contentType, request.method, request.body, request.headers,
                   { body: String -> json.decodeFromString<TokenExchangeResult>(body) },
                   TokenExchangeResult::class, request.timeout).first
  }

  // Sends the request and turns an HTTP 404 answer into EndpointNotFoundException.
  private inline fun <reified TResp : Any> executeRequest(request: ApiRequest): TResp {
    try {
      val json = ProtocolSerialization.json()
      // The reified type lets this one helper decode any response type and pass its class to
      // execute.
      return execute(request.endpoint.path, request.contentType, request.method, request.body, request.headers,
                     { body: String -> json.decodeFromString<TResp>(body) }, TResp::class, request.timeout).first
    }
    catch (e: ErrorHttpResponseException) {
      // Only 404 is translated; any other error code is rethrown unchanged.
      if (e.responseCode == 404) {
        throw EndpointNotFoundException(e.presentableMessage, e)
      }
      throw e
    }
  }

  companion object {
    /**
     * A 256-entry byte table. decrypt looks up the entry at the low byte of a string's first char
     * and subtracts it from both starting keys.
     */
    private val SUBSTITUTION = intArrayOf(
      210, 164, 98, 200, 231, 66, 238, 94, 53, 12, 74, 100, 157, 86, 120, 159,
      63, 42, 185, 124, 140, 219, 254, 131, 28, 24, 193, 202, 173, 7, 223, 246,
      29, 38, 14, 138, 40, 52, 50, 186, 132, 115, 237, 205, 225, 214, 111, 0,
      247, 143, 75, 251, 1, 89, 182, 54, 242, 64, 153, 252, 151, 147, 8, 203,
      216, 172, 171, 142, 83, 215, 127, 114, 61, 249, 73, 6, 15, 35, 226, 99,
      222, 158, 195, 211, 174, 106, 207, 161, 59, 135, 20, 168, 41, 255, 144, 125,
      204, 188, 137, 23, 69, 236, 134, 2, 72, 176, 248, 170, 68, 112, 3, 104,
      218, 32, 121, 21, 179, 187, 232, 133, 65, 141, 90, 189, 194, 149, 31, 34,
      101, 13, 46, 178, 220, 209, 107, 87, 16, 36, 93, 27, 191, 239, 154, 244,
      117, 128, 230, 70, 213, 47, 243, 165, 4, 227, 33, 48, 198, 229, 212, 155,
      37, 123, 17, 177, 196, 183, 19, 201, 148, 199, 130, 139, 181, 167, 221, 103,
      217, 184, 208, 77, 51, 79, 25, 9, 145, 160, 250, 10, 44, 39, 156, 18,
      116, 110, 241, 81, 206, 56, 136, 22, 97, 234, 84, 240, 30, 175, 11, 45,
      162, 122, 85, 57, 118, 91, 126, 190, 146, 235, 180, 60, 163, 169, 197, 102,
      152, 233, 228, 76, 49, 129, 192, 88, 96, 67, 95, 113, 5, 43, 55, 109,
      253, 224, 119, 62, 78, 80, 92, 108, 245, 150, 58, 82, 26, 105, 71, 166,
    )

    /**
     * unmask cycles through these seven values by char index and combines each one with the block
     * key.
     */
    private val CHUNK_MASK = intArrayOf(30, 50, 27, 65, 39, 32, 96)

    /**
     * Filled once by init with 17 unmasked entries, which decrypt reads by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Same size as encryptedStrings; an entry stays null until decrypt first decodes that slot.
     */
    private val decryptedStrings: Array<String?>

    // Splits the packed data into length-prefixed chunks and unmasks each of them.
    init {
      // Chunks are read one after another. The first length is fixed at 13, and each later length
      // is the code of the char that follows the previous chunk.
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 13
      var position = -1
      var key = 76
      var lastBlock = false
      // position starts at -1 and is moved past each length char before the chunk is cut.
      while (true) {
        position++
        strings[count++] = unmask(data.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // Once the first block is used up, the loop switches once to a second block with its own
        // key and first length, then stops when that block is used up too.
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = '6'.code
        position = -1
        key = 22
        lastBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var i = 0
      do {
        // Each char is XORed with the block key XOR the mask value for its index mod 7, so
        // applying the same step twice gives back the input.
        chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
        i++
      }
      while (i < chars.size)
      // Interned so that equal strings share one instance.
      return String(chars).intern()
    }

    // Decodes a table entry on first use and caches the result.
    private fun decrypt(index: Int, seed: Int, salt: Int): String {
      // The slot is derived from index, salt and a constant, and it must land within the 17 table
      // entries.
      val slot = (index xor salt xor 0x113e) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        // The low byte of seed XOR salt starts the key for even positions, and the second byte
        // starts the key for odd positions.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        // Wraps the difference into 0..255; for example, a low byte of 16 with an offset of 48
        // gives -32, which becomes 224.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd indices keep separate running keys.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each char, the key is rotated right by three bits within a byte and mixed with
            // the decoded char, so each char's key depends on all earlier chars of the same
            // parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Stored so that later calls for the same slot skip the decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

}

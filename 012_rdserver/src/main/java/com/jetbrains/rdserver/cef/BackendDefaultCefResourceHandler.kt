/*
 * Serves CEF browser resource requests by forwarding them through a java.net URLConnection and
 * passing the reply back. processRequest opens the connection, copies the headers, method and
 * body, then calls Continue. After that, getResponseHeaders copies the headers, status, MIME type
 * and length, and readResponse streams the body in chunks. All of these share the one connection
 * field, so processRequest must succeed first, and cancel checks that the field is set. The
 * companion decodes log message strings from a packed pool and caches each result.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray

import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Assigned only in processRequest; getResponseHeaders and readResponse touch it without checking
   * whether it has been initialized.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      // The header map is keyed by name, so only one value per header name reaches
      // setRequestProperty.
      HashMap<String, String>().also { map ->
        request.getHeaderMap(map)
      }.forEach { (key, value) ->
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.let { httpConnection ->
        httpConnection.instanceFollowRedirects = false
        httpConnection.setRequestMethod(request.getMethod())
        // A body is sent only when asByteArray yields bytes; setDoOutput has to come before
        // getOutputStream.
        request.getPostData().asByteArray()?.let { postData ->
          httpConnection.setDoOutput(true)
          httpConnection.getOutputStream().let { os ->
            if (os is BufferedOutputStream) os else BufferedOutputStream(os)
          }.use {
            it.write(postData)
          }
        }
      }
    } catch (e: IOException) {
      // Returning false tells CEF the request is not handled, and Continue is never called.
      LOG.debug(decryptString(-493929540, -493913690, 493939561) + request.url, e)
      return false
    }
    // Continue reports that the response is ready, so CEF goes on to call getResponseHeaders.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    // Repeated values are joined with ", ", and the entry with a null name is skipped.
    connection.headerFields.forEach { (name, values) ->
      name?.let { key ->
        response.setHeaderByName(key, values.joinToString(), true)
      }
    }
    // A non-HTTP connection reports 200, and an HTTP connection whose status cannot be read
    // reports -1.
    val responseCode = (connection as? HttpURLConnection)?.let { httpConnection ->
      try {
        httpConnection.getResponseCode()
      } catch (e: IOException) {
        LOG.debug(decryptString(1161874916, 1161860499, -1161880260), e)
        -1
      }
    } ?: 200
    response.status = responseCode
    // Drop any parameters such as the charset from the content type
    response.mimeType = connection.contentType?.takeWhile { it != ';' }
    // contentLength is -1 when the server gives no length, and it is passed on unchanged.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      // Reads up to bytesToRead bytes into the start of dataOut from the connection's input
      // stream.
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    } catch (e: IOException) {
      LOG.debug(decryptString(1366018840, -1366014304, -1366025253), e)
      -1
    }
    // A result of 0, or -1 for end of stream or an error, returns false and leaves bytesRead
    // unset.
    if (read > 0) {
      bytesRead.set(read)
      return true
    }
    return false
  }

  override fun cancel() {
    // Covers a cancel that arrives before processRequest has assigned the connection.
    if (!this::connection.isInitialized) return
    try {
      // Close errors are ignored because the request is being abandoned anyway.
      connection.getInputStream().close()
    } catch (_: IOException) {
    }
  }

  companion object {
    // Substitution table of the string cipher, indexed by the first char of an encoded string
    private val CIPHER_TABLE = intArrayOf(
      71, 195, 91, 146, 107, 148, 113, 209, 188, 171, 129, 190, 46, 104, 140, 243,
      189, 105, 23, 164, 75, 56, 30, 112, 239, 241, 86, 8, 244, 152, 49, 237,
      22, 251, 97, 128, 203, 7, 76, 92, 242, 121, 115, 155, 28, 66, 135, 126,
      191, 133, 25, 184, 99, 74, 170, 181, 53, 10, 16, 229, 157, 114, 247, 24,
      111, 0, 26, 2, 217, 51, 158, 219, 57, 234, 141, 142, 102, 93, 116, 224,
      250, 205, 150, 221, 52, 82, 238, 11, 47, 3, 88, 12, 19, 252, 160, 18,
      246, 103, 124, 212, 55, 72, 44, 172, 161, 159, 5, 101, 127, 29, 225, 13,
      33, 48, 42, 63, 182, 254, 81, 58, 187, 59, 154, 137, 43, 80, 201, 15,
      110, 202, 180, 213, 200, 249, 106, 178, 185, 151, 208, 222, 61, 226, 118, 87,
      174, 216, 227, 122, 233, 198, 167, 41, 220, 139, 70, 35, 199, 69, 132, 165,
      177, 54, 65, 73, 45, 21, 32, 62, 232, 248, 98, 50, 183, 134, 83, 94,
      186, 117, 96, 206, 230, 194, 38, 125, 245, 123, 40, 136, 6, 156, 176, 89,
      27, 31, 236, 231, 145, 79, 215, 78, 147, 168, 109, 207, 39, 214, 235, 14,
      253, 166, 179, 17, 36, 210, 223, 1, 218, 90, 120, 192, 255, 196, 37, 100,
      68, 108, 4, 64, 138, 119, 204, 197, 149, 95, 163, 211, 240, 169, 77, 67,
      162, 84, 130, 34, 144, 175, 153, 193, 131, 85, 9, 173, 60, 143, 20, 228
    )

    // Per-position masks applied when the string pool is unpacked
    private val CHAR_MASKS = intArrayOf(19, 114, 19, 2, 63, 91, 7)

    /**
     * Both arrays share slot numbers, and decodedStrings caches what decryptString has already
     * produced.
     */
    private val encodedStrings = arrayOfNulls<String>(17)
    private val decodedStrings = arrayOfNulls<String>(17)

    init {
      var count = 0
      // Each segment is a sequence of length-prefixed chunks
      for ((data, firstLength, seed) in listOf(Triple("", 7, 73), Triple("", 8, 127))) {
        // Only the first chunk length is fixed; later lengths are read from the char after each
        // chunk.
        var length = firstLength
        var pos = -1
        while (true) {
          // Starting at -1 and incrementing skips the length char, so pos lands on the chunk's
          // first char.
          pos++
          val chars = data.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (seed xor CHAR_MASKS[j % 7])).toChar()
          }
          encodedStrings[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) break
          length = data[pos].code
        }
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is derived from index and key, so the same call site always maps to the same
      // cached entry.
      val slot = (index xor key xor 0xffffd0d3.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = CIPHER_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtracting and wrapping keeps the key in 0..255; for example, a low byte of 5 with a
      // shift of 20 gives 241.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within a byte and mixed with the decoded char; for
          // example, 0x10 rotates to 0x02.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interning and caching mean later calls for this slot return the same instance without
      // decoding again.
      return String(chars).intern().also { decodedStrings[slot] = it }
    }
  }
}

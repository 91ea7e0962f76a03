/*
 * Sends one HTTP request per call to the host of the configured session URL. It returns the parsed
 * reply with its status code, or throws on any status outside 200..299.
 */
package com.intellij.cwm.http.api

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import java.net.HttpURLConnection
import java.net.URI
import kotlin.reflect.KClass

/** Sends HTTP requests to the session's server (its scheme, host and port come from the config). */
abstract class HttpRequestExecutor(private val config: SessionConfig) {

  /**
   * Uses the runtime class, so each subclass logs under its own name.
   */
  protected fun logger(): Logger = Logger.getInstance(javaClass)

  /** Sends [body] to [path]; answers the parsed reply and its HTTP status. A non-2xx status throws [ErrorHttpResponseException]. */
  fun <T : Any> execute(path: String, contentType: String, method: String, body: String?, headers: Map<String, String>,
                        parse: (String) -> T, type: KClass<T>, timeout: Int): Pair<T, Int> {
    val base = URI(config.sessionUrl())
    val target = URI(base.scheme, base.userInfo, base.host, base.port, path, null, null).toURL()
    val connection = target.openConnection() as HttpURLConnection
    try {
      connection.requestMethod = method
      // The same timeout bounds connecting and every read.
      connection.connectTimeout = timeout
      connection.readTimeout = timeout
      connection.setRequestProperty("Content-Type", contentType)
      headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
      // Output is enabled only when there is a body, so a bodiless request writes nothing.
      if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
      }
      val code = connection.responseCode
      if (code !in 200..299) {
        // The error stream may be null. The message then carries no server text, and trim drops
        // the trailing space.
        val error = connection.errorStream?.use { String(it.readAllBytes(), Charsets.UTF_8) }.orEmpty()
        throw ErrorHttpResponseException(code, "${type.simpleName} request to $path failed: HTTP $code $error".trim())
      }
      val text = connection.inputStream.use { String(it.readAllBytes(), Charsets.UTF_8) }
      // An empty 2xx body is parsed as "{}", so a reply with no data, such as a 204, still decodes
      // into an empty object like EmptyResponse.
      return parse(text.ifEmpty { "{}" }) to code
    }
    finally {
      connection.disconnect()
    }
  }
}

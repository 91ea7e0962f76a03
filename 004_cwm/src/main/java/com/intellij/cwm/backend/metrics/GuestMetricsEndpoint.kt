/*
 * Reports guest connects and disconnects as JSON posts. Both send methods map their arguments to
 * named fields and hand them to post. post adds the event name, encodes the object and sends it
 * synchronously through one HTTP client shared by the endpoint.
 */
package com.intellij.cwm.backend.metrics

import com.jetbrains.codeWithMe.client.ClientDescriptor
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.IOException
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** The client a guest runs, as metrics name it: product code and build. */
fun ClientDescriptor.clientMoniker(): String = "$productCode-$buildNumber"

/** Where guest connects and disconnects of a session are reported: JSON posted to [url]; a non-2xx reply is an IOException. */
class GuestMetricsEndpoint(private val url: URI) {
  private val client = HttpClient.newHttpClient()

  fun sendGuestConnected(transportKind: String, anonymousId: String, clientMoniker: String?, userSubject: String?) =
    post("guestConnected", mapOf("transport" to transportKind, "anonymousId" to anonymousId, "clientMoniker" to clientMoniker, "userSubject" to userSubject))

  fun sendGuestDisconnected(transportKind: String, connectionDuration: Long, disconnectReason: String, anonymousId: String,
                            clientMoniker: String?, userSubject: String?) =
    post("guestDisconnected", mapOf("transport" to transportKind, "durationMillis" to connectionDuration, "reason" to disconnectReason,
                                    "anonymousId" to anonymousId, "clientMoniker" to clientMoniker, "userSubject" to userSubject))

  private fun post(event: String, fields: Map<String, Any?>) {
    // Nulls become JSON null, numbers stay numeric, and anything else is written as its string.
    // For example, a disconnect of 1500 ms with no moniker gives "durationMillis":1500 and
    // "clientMoniker":null.
    val body = JsonObject(mapOf("event" to JsonPrimitive(event)) + fields.mapValues { (_, v) ->
      when (v) { null -> kotlinx.serialization.json.JsonNull; is Number -> JsonPrimitive(v); else -> JsonPrimitive(v.toString()) }
    })
    val request = HttpRequest.newBuilder(url).header("Content-Type", "application/json")
      .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build()
    // Blocks until the reply arrives. The body is discarded, so only the status code is checked;
    // transport failures surface as the client's own exceptions.
    val response = client.send(request, HttpResponse.BodyHandlers.discarding())
    if (response.statusCode() !in 200..299) throw IOException("Guest metrics endpoint $url answered ${response.statusCode()}")
  }
}

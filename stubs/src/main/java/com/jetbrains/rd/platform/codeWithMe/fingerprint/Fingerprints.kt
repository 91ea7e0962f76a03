// Stand-in for the host platform (rd): host fingerprints of client sessions, kept as JSON in the session's log directory.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path

open class Fingerprint(val fingerprint: String)

class ClientFingerprint(fingerprint: String, val version: String) : Fingerprint(fingerprint) {
  companion object {
    /** The host's fingerprint as given in the connection URI (`fp=`), else the URI's authority. */
    fun from(uri: URI, version: String): ClientFingerprint {
      val fp = uri.rawFragment?.split('&')?.firstOrNull { it.startsWith("fp=") }?.substringAfter("fp=")
      return ClientFingerprint(fp ?: uri.authority.orEmpty(), version)
    }
  }
}

class FingerprintJsonManager {
  fun getFingerprints(file: Path, @Suppress("UNUSED_PARAMETER") createIfMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(file)) return emptyList()
    return Json.parseToJsonElement(Files.readString(file)).jsonArray.map {
      Fingerprint(it.jsonObject.getValue("fingerprint").jsonPrimitive.content)
    }
  }

  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val file = PathManager.getLogDir().resolve(SESSIONS_JSON)
    val all = getFingerprints(file, false).map { it.fingerprint } + fingerprint.fingerprint
    Files.createDirectories(file.parent)
    Files.writeString(file, JsonArray(all.distinct().map { JsonObject(mapOf("fingerprint" to JsonPrimitive(it))) }).toString())
  }

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}

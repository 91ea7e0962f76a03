/*
 * Collects session log directories for a log upload and splits them into two entries. The first
 * holds sessions whose saved fingerprints share a value with the connected host's fingerprints,
 * plus the current session when host fingerprints are unknown; the second holds every other
 * session. Host fingerprints come from a project model request bounded by a timeout, and each
 * session's fingerprints come from a JSON file in its directory. The labels, the directory-name
 * pattern and the error message come from decrypt, which decodes entries unpacked once by
 * unpackStrings and caches each result.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogProvider.LogsEntry
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ProjectModelLocator
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

private val LOG = logger<ThinClientLogProvider>()

/**
 * Has no instance state; all shared data lives in the companion object.
 */
class ThinClientLogProvider : LogProvider {

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    // Only the low 32 bits of the literal are kept, and this same key is passed to every decrypt
    // call below.
    val stringKey = 105415567530330L.toInt()
    val sessionsDir = Regex(decrypt(-109796421, 109794964, stringKey))
    val currentLogDir = PathManager.getLogDir()
    // If the log directory's own name matches the session pattern, it is the current session and
    // its parent holds all sessions; otherwise the log directory itself is scanned and there is no
    // current session.
    val (curSessionDir: Path?, gwSessionsDir: Path) = if (sessionsDir.matches(currentLogDir.name)) {
      currentLogDir to currentLogDir.parent
    } else null to currentLogDir

    try {
      // if there is project, needs to match gateway sessions with correct server
      val currentHostFingerprints = project?.run {
        // Blocks the calling thread until the reply arrives or GET_FINGERPRINTS_TIMEOUT seconds
        // pass; on timeout the result is null, which is treated the same as having no project.
        val hp = runBlockingCancellable { withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
          ProjectModelLocator.locate(this@run).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
        }}
        hp
      }?.fingerprints

      val gatewayEntries = mutableListOf<Path>()
      val unmatchedSessionsEntries = mutableListOf<Path>()
      // listFiles gives null when the directory cannot be listed, and then a single entry naming
      // the directory itself is returned instead of the split.
      val files = gwSessionsDir.toFile().listFiles() ?: return listOf(LogsEntry("", listOf(gwSessionsDir)))
      files.forEach { curFile ->
        if (!curFile.isDirectory) {
          return@forEach
        }
        val curSessionName = curFile.name
        // Skips plain files and directories whose whole name does not match the session pattern.
        if (!sessionsDir.matches(curSessionName)) {
          return@forEach
        }

        // cur file is a session directory
        var curSessionFingerprints = emptyList<Fingerprint>()
        val sessionsJson = curFile.resolve(FingerprintJsonManager.SESSIONS_JSON)

        // Without this file the list stays empty, so hasMatchingFp returns false and the session
        // is placed by its name alone.
        if (sessionsJson.exists()) {
          curSessionFingerprints = FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false)
        }
        // matches by name and no fingerprints - will be included in gateway distbution
        // matches by fp - definetly same host
        // doesn't match by fp and it hasn't saved connection - match loaded by name
        // if connection has valid fp but doesnt match - goes to unmatched sessions
        val hasSameFp = hasMatchingFp(
          curSessionFingerprints,
          currentHostFingerprints) // have common elements

        // Example: with host fingerprints null and a current session named X, X goes to the first
        // entry and every other session goes to unmatched. If host fingerprints are known but none
        // is shared, even X is treated as unmatched.
        if (!hasSameFp) {
          if (currentHostFingerprints == null && curSessionName == curSessionDir?.name) {
            gatewayEntries.add(curFile.toPath())
          }
          else {
            unmatchedSessionsEntries.add(curFile.toPath())
          }
        } else {
          gatewayEntries.add(curFile.toPath())
        }
      }
      val gatewayLogsEntry = LogsEntry(
        decrypt(-109796423, 109804285, stringKey),
        gatewayEntries)
      val unmatchedSessionsLogEntry = LogsEntry(
        decrypt(-109796424, -109780219, stringKey),
        unmatchedSessionsEntries)
      // Both entries are returned even when their path lists are empty.
      return listOf(gatewayLogsEntry, unmatchedSessionsLogEntry)
    } catch (e: Exception) {
      // Any exception during the scan is logged, and no entries are returned.
      LOG.error(decrypt(-109796417, 109789429, stringKey), e)
      return emptyList()
    }

  }

  // Returns false when the host list is null or empty or the client list is null; otherwise it
  // checks each client fingerprint's string against the host list.
  private fun hasMatchingFp(
    clientFingerprints: List<Fingerprint>?,
    hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints == null || hostFingerprints.isEmpty()) {
      return false
    }

    return clientFingerprints?.any { it.fingerprint in hostFingerprints } == true
  }

  companion object {
    /**
     * Timeout in seconds for the host fingerprint request.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    /**
     * Filled when the companion is initialized; decryptedStrings caches decoded values at the same
     * index and stays null until the first decrypt.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(5)

    // byte substitution used to derive the per-string xor seeds
    private val SUBSTITUTION = intArrayOf(
      244, 154, 61, 241, 58, 104, 237, 85, 56, 47, 48, 25, 111, 77, 119, 165,
      72, 143, 235, 43, 180, 129, 113, 97, 12, 167, 174, 10, 219, 187, 136, 102,
      42, 247, 131, 191, 155, 213, 68, 162, 220, 124, 51, 5, 141, 202, 206, 94,
      249, 215, 231, 145, 26, 163, 188, 250, 23, 183, 7, 44, 189, 18, 50, 251,
      37, 125, 160, 170, 184, 19, 239, 212, 255, 223, 229, 221, 192, 34, 36, 217,
      123, 103, 110, 38, 205, 45, 151, 175, 252, 57, 159, 161, 41, 52, 35, 203,
      8, 115, 82, 6, 121, 49, 0, 243, 29, 236, 24, 233, 86, 108, 32, 66,
      171, 71, 92, 93, 20, 186, 156, 65, 200, 70, 142, 232, 211, 245, 204, 3,
      137, 128, 13, 17, 116, 195, 132, 81, 67, 55, 134, 39, 181, 130, 242, 109,
      69, 150, 99, 96, 199, 172, 201, 1, 197, 16, 164, 179, 193, 22, 207, 149,
      168, 118, 133, 53, 182, 176, 253, 15, 73, 139, 224, 28, 9, 146, 153, 238,
      138, 62, 101, 64, 246, 248, 14, 177, 194, 78, 122, 127, 95, 31, 196, 208,
      214, 107, 222, 114, 90, 98, 79, 218, 83, 100, 254, 4, 190, 210, 11, 198,
      75, 148, 152, 135, 91, 166, 126, 173, 228, 147, 140, 216, 112, 227, 225, 209,
      169, 40, 105, 106, 46, 30, 84, 226, 87, 54, 178, 144, 88, 60, 21, 59,
      234, 157, 27, 76, 185, 158, 117, 89, 33, 2, 240, 74, 63, 120, 230, 80)

    // Splits the packed chunks into length-prefixed segments and removes the first xor layer
    private fun unpackStrings(): Array<String?> {
      // Each segment character is XORed with chunkKey xor xorKeys[j % 7]; for example, j = 8 uses
      // xorKeys[1], which is 73.
      val xorKeys = intArrayOf(86, 73, 100, 126, 8, 49, 105)
      val result = arrayOfNulls<String>(5)
      var count = 0
      // each chunk: packed data, length of its first segment, chunk key
      for ((data, firstLength, chunkKey) in listOf(Triple("", '5'.code, 108), Triple("", 5, 53))) {
        var length = firstLength
        var pos = 0
        while (true) {
          val chars = data.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (chunkKey xor xorKeys[j % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) break
          // The character after each segment gives the next segment's length and is skipped, so it
          // never enters a string.
          length = data[pos].code
          pos++
        }
      }
      return result
    }

    // Decodes a stored string once and caches it
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The index must land in 0..4, because both arrays hold five slots.
      val index = (id xor key xor 0x7ae1) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte selects a shift. The low and second bytes of seed xor key,
      // each minus that shift and wrapped into 0..255, become the starting keys for even and odd
      // positions; for example, a byte of 10 with a shift of 30 gives 236.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each position
          // depends on earlier ones of the same parity and decoding must run left to right.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        } else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // Later calls with the same index return the cached string without decoding again.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}

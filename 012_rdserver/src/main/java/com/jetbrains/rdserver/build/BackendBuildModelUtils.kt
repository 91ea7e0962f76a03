/*
 * Converts IntelliJ build events into the rd protocol models sent over the wire, turning every
 * build id, event id and parent id into a Long through the project's ThreadSafeIdHolder service.
 * The public toProtocolModel dispatches on the event type and delegates to private converters for
 * descriptors, results, message kinds and file positions. The rest of the file holds a string
 * table: it is unpacked once when the file's class initialises, and single entries are decoded on
 * first use and cached, supplying the error text that logIfNull logs.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

/**
 * The when takes the first matching branch, so StartBuildEvent and FinishBuildEvent, which extend
 * StartEvent and FinishEvent in the IntelliJ build API, are tested before those supertypes. Only
 * StartBuildEvent carries consoleTextControlId. MessageEvent is the one case needing a parent id:
 * a null parentId is logged and replaced by 0, while other events keep a null parent. Unrecognised
 * event types become PlainBuildEventModel.
 */
fun BuildEvent.toProtocolModel(project: Project, buildId: Any, consoleTextControlId: TextControlId? = null): BuildEventModel {
    return when (this) {
        is StartBuildEvent -> StartBuildEventModel(
            buildDescriptor.toProtocolModel(project), consoleTextControlId, project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message
        )

        is StartEvent -> StartEventModel(project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
        is FinishBuildEvent -> FinishBuildEventModel(result.toProtocolModel(), project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
        is FinishEvent -> FinishEventModel(result.toProtocolModel(), project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
        is MessageEvent -> MessageEventModel(
            kind.toProtocolModel(), group, getNavigatable(project)?.toProtocolModel(), result.details, project.getIdFrom(buildId), project.getIdFrom(id), project.getIdFrom(logIfNull(parentId, 0)), eventTime, message
        )
        is OutputBuildEvent -> OutputBuildEventModel(isStdOut, project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
        is ProgressBuildEvent -> ProgressBuildEventModel(total, progress, unit, project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
        else -> PlainBuildEventModel(project.getIdFrom(buildId), project.getIdFrom(id), parentId?.let { project.getIdFrom(it) }, eventTime, message)
    }
}

/**
 * Looks up the ThreadSafeIdHolder service on each call, so ids of any object type cross the
 * protocol as Long.
 */
private fun Project.getIdFrom(value: Any): Long = service<ThreadSafeIdHolder>().getId(value)

/**
 * Only a FileNavigatable with a file descriptor yields a position; any other navigatable gives
 * null and the message is sent without a location.
 */
private fun Navigatable.toProtocolModel() = (this as? FileNavigatable)?.fileDescriptor?.let { FilePositionModel(it.file.path, it.line, it.column) }

/**
 * An exhaustive when over the enum with no else branch, so a new Kind constant stops this from
 * compiling until it is mapped.
 */
private fun MessageEvent.Kind.toProtocolModel() = when (this) {
    MessageEvent.Kind.ERROR -> MessageEventKind.Error
    MessageEvent.Kind.WARNING -> MessageEventKind.Warning
    MessageEvent.Kind.INFO -> MessageEventKind.Info
    MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
    MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Result types outside the three known ones map to Other rather than failing.
 */
private fun EventResult.toProtocolModel() = when (this) {
    is SuccessResult -> BuildResultKindModel.Success
    is FailureResult -> BuildResultKindModel.Failure
    is SkippedResult -> BuildResultKindModel.Skipped
    else -> BuildResultKindModel.Other
}

/**
 * The three tool-window flags exist only on DefaultBuildDescriptor, so other descriptors send them
 * as null.
 */
private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
    val defaultBuildDescriptor = this as? DefaultBuildDescriptor

    return BuildDescriptorModel(
        project.getIdFrom(id),
        title,
        workingDir,
        startTime,
        defaultBuildDescriptor?.isActivateToolWindowWhenAdded(),
        defaultBuildDescriptor?.isActivateToolWindowWhenFailed(),
        defaultBuildDescriptor?.isAutoFocusContent()
    )
}


/**
 * Logs an error against BuildHost's logger and substitutes the fallback, so conversion carries on
 * instead of throwing.
 */
private fun <T> logIfNull(value: T?, none: T): T {
    if (value == null) {
        // The log text is read from the cached string table through decodeString.
        Logger.getInstance(BuildHost::class.java).error(decodeString(-522576090 - -5147, 522576090 - 3285, 86976860146519L.toInt()))
        return none
    } else {
        return value
    }
}


// Per-character keys for the second decoding step, chosen by the first character of an entry
private val CHAR_KEYS = intArrayOf(
    64, 142, 5, 239, 176, 101, 201, 143, 61, 210,
    2, 24, 45, 23, 84, 26, 6, 53, 211, 127,
    244, 195, 171, 130, 122, 180, 115, 156, 9, 138,
    35, 254, 225, 128, 144, 224, 104, 21, 44, 141,
    227, 66, 223, 191, 232, 28, 42, 230, 182, 62,
    188, 237, 192, 0, 154, 235, 75, 184, 78, 100,
    173, 25, 51, 88, 133, 199, 119, 202, 149, 148,
    12, 194, 200, 126, 43, 49, 79, 226, 240, 137,
    17, 59, 161, 219, 132, 166, 242, 86, 196, 140,
    158, 181, 38, 58, 185, 19, 152, 13, 157, 56,
    215, 118, 187, 189, 47, 68, 69, 250, 27, 54,
    63, 87, 97, 125, 150, 218, 55, 129, 3, 83,
    120, 228, 98, 46, 116, 39, 108, 70, 105, 206,
    40, 175, 85, 18, 52, 214, 221, 124, 136, 34,
    72, 92, 186, 247, 207, 190, 160, 16, 20, 102,
    41, 33, 209, 109, 77, 37, 216, 81, 89, 111,
    241, 229, 131, 253, 82, 110, 155, 107, 145, 7,
    178, 217, 179, 121, 30, 222, 94, 172, 11, 123,
    14, 197, 231, 236, 234, 65, 15, 57, 112, 252,
    22, 10, 48, 246, 177, 203, 251, 114, 139, 204,
    117, 50, 73, 162, 99, 146, 205, 238, 1, 93,
    245, 153, 135, 159, 60, 243, 248, 168, 193, 71,
    96, 29, 113, 8, 169, 67, 198, 165, 174, 90,
    80, 249, 76, 213, 32, 103, 91, 147, 36, 208,
    31, 151, 212, 233, 74, 164, 255, 163, 167, 170,
    220, 95, 134, 183, 106, 4
)
/**
 * Filled once, when this file's class is initialised; decodedCache has the same 18 slots and holds
 * each entry once decoded.
 */
private val decodedStrings: Array<String?> = BackendBuildModelUtils.decodeInitialTable()
private val decodedCache = arrayOfNulls<String>(18)

// Decodes a table entry on first use and caches the result
private fun decodeString(index: Int, seed: Int, key: Int): String {
    // The slot is masked to 16 bits but must land in 0..17, or the array access throws.
    val slot = (index xor key xor 0x7807) and 0xffff
    if (decodedCache[slot] == null) {
        val chars = decodedStrings[slot]!!.toCharArray()
        // Only the low byte of the first character picks the shift, and CHAR_KEYS has 256 entries,
        // so the lookup is always in range.
        val shift = CHAR_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go negative; adding 256 wraps it, e.g. low byte 10 with shift
        // 20 gives -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions each have their own rolling key. After a character is decoded,
        // its key is rotated right by 3 within 8 bits (key 1 becomes 32) and XORed with that
        // decoded character, so every output depends on the earlier characters of the same parity.
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // Interning and caching mean later calls with the same slot return the same instance
        // without decoding again.
        decodedCache[slot] = String(chars).intern()
    }
    return decodedCache[slot]!!
}

private object BackendBuildModelUtils {
  /**
   * Cycled by character position within a segment (i % 7), combined with the current salt.
   */
  private val SEGMENT_KEYS = intArrayOf(92, 76, 81, 43, 97, 60, 23)

  // Unpacks two packed tables; every entry after the first of a table is prefixed by its length
  internal fun decodeInitialTable(): Array<String?> {
    val res = arrayOfNulls<String>(18)
    var count = 0
    var data = ""
    // The first entry of each table has an implicit length, 6 for the first table; pos starts at
    // -1 because the loop increments it before each read.
    var segmentLength = 6
    var salt = 48
    var lastPass = false
    var pos = -1
    while (true) {
      pos++
      val chars = data.substring(pos, pos + segmentLength).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (salt xor SEGMENT_KEYS[i % 7])).toChar()
      }
      res[count++] = String(chars).intern()
      // After a segment, the character at pos holds the next segment's length; the increment at
      // the top of the loop then steps past that length character.
      pos += segmentLength
      if (pos < data.length) {
        segmentLength = data[pos].code
        continue
      }
      // There are exactly two passes: the second resets pos and uses length 16 and salt 28,
      // appending its entries after the first table's in res.
      if (lastPass) {
        break
      }
      lastPass = true
      data = ""
      segmentLength = 16
      salt = 28
      pos = -1
    }
    return res
  }
}

/*
 * Restricts which mod commands may run for a guest session in a shared backend. Interactive and
 * batch execution first check whether the caller belongs to a guest session. For a guest, the
 * command is checked against an allow list for that mode before it is handed to the base executor.
 * A composite command passes only if every nested command passes, and a refused command is
 * replaced by a prepared error command. The companion object builds a pool of encoded strings when
 * the class loads and decodes entries on demand through decryptString, which supplies the registry
 * key and message key used here.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

internal class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Read on every access, so a registry change takes effect without recreating the executor; it
   * gates the dialog-based commands in interactive mode only.
   */
  private val canShowDialog: Boolean get() = Registry.`is`(decryptString(1674157110 - (-8108).toChar().code, 1674157110 - (-9778).toChar().code, 127807015915201L.toInt()))

  /**
   * Built once per executor and run in place of any refused command, so a guest gets an error
   * message instead of a silent no-op.
   */
  private val commandIsNotAvailable: ModCommand = ModCommand.error(SplitBackendBundle.message(decryptString(-1235859030 - 19400, -1235859030 - 23285, 63998071785667L.toInt())))

  /**
   * The editor chooses which client is checked; with a null editor, isGuest falls back to the
   * current client id.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (!isGuest(editor) ||
        isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    }
    else {
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * The when has no else branch, so a new ModCommand subtype fails to compile until it is
   * classified. Example: a composite of ModNavigate and ModEditOptions passes only when
   * canShowDialog is true, and any composite containing ModUpdateSystemOptions is refused.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      is ModChooseAction, is ModCopyToClipboard, is ModOpenUrl, is ModCreateFile, is ModDeleteFile, is ModMoveFile,
      is ModDisplayMessage, is ModHighlight, is ModNavigate, is ModNothing, is ModStartRename, is ModStartTemplate,
      is ModUpdateFileText, is ModUpdateReferences -> true
      is ModUpdateSystemOptions -> false
      is ModShowConflicts, is ModEditOptions -> canShowDialog
    }
  }

  /**
   * Batch execution has no editor, so the guest check uses the current client id only.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (!isGuest() ||
        isAvailableForBatch(command)) {
      return super.executeInBatch(context, command)
    }
    else {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  /**
   * Unlike the interactive list, ModShowConflicts and ModEditOptions are allowed here whatever
   * canShowDialog says; only ModUpdateSystemOptions is refused, at any nesting depth.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts, is ModChooseAction, is ModCopyToClipboard, is ModOpenUrl, is ModCreateFile, is ModDeleteFile, is ModMoveFile,
      is ModDisplayMessage, is ModHighlight, is ModNavigate, is ModNothing, is ModStartRename, is ModStartTemplate,
      is ModUpdateFileText, is ModEditOptions, is ModUpdateReferences -> true
    }
  }

  /**
   * A missing app session counts as non-guest, so commands run unrestricted when no session is
   * found for the client.
   */
  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId = if (editor != null) ClientEditorManager.getClientId(editor) else null
    val appSession = ClientSessionsManager.getAppSession(clientId ?: ClientId.current)
    if (appSession == null) return false
    return appSession.isGuest
  }

  companion object {
    /**
     * Indexed by the low byte of an encoded string's first character; decryptString subtracts the
     * chosen entry from both key bytes.
     */
    private val SEED_TABLE = intArrayOf(
      10, 1, 95, 73, 38, 130, 222, 85, 243, 15,
      78, 207, 169, 79, 216, 104, 39, 62, 149, 198,
      17, 167, 237, 24, 135, 6, 219, 174, 193, 175,
      33, 46, 155, 223, 75, 58, 145, 118, 241, 92,
      105, 120, 239, 64, 108, 180, 98, 53, 177, 192,
      106, 186, 160, 171, 54, 52, 26, 49, 224, 157,
      151, 213, 11, 101, 206, 176, 133, 195, 191, 35,
      146, 22, 210, 187, 252, 56, 29, 232, 246, 138,
      248, 136, 20, 137, 236, 189, 163, 225, 45, 110,
      203, 165, 234, 148, 226, 102, 142, 81, 119, 254,
      242, 13, 114, 144, 154, 9, 82, 126, 129, 240,
      113, 162, 250, 67, 228, 5, 42, 44, 87, 97,
      3, 57, 196, 83, 215, 76, 205, 8, 141, 43,
      212, 179, 25, 218, 111, 0, 247, 48, 214, 109,
      66, 128, 69, 116, 134, 115, 99, 182, 200, 47,
      253, 89, 84, 122, 166, 172, 255, 238, 233, 100,
      86, 59, 121, 230, 21, 12, 72, 40, 4, 19,
      188, 231, 249, 147, 220, 31, 91, 132, 50, 140,
      190, 227, 181, 96, 244, 63, 204, 143, 159, 150,
      16, 168, 30, 251, 158, 103, 70, 60, 199, 125,
      139, 211, 201, 170, 156, 93, 88, 197, 153, 117,
      131, 194, 152, 32, 2, 209, 80, 74, 112, 124,
      127, 68, 28, 55, 123, 221, 164, 41, 7, 183,
      217, 34, 184, 37, 178, 235, 36, 90, 208, 18,
      65, 245, 185, 107, 173, 202, 14, 161, 94, 229,
      61, 71, 23, 77, 51, 27
    )

    /**
     * Parallel arrays of the same size: the first holds the unmasked but still encoded pool, and
     * the second caches the decoded result for each index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Splits the two length-prefixed segments into the masked string pool.
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first chunk of each segment has a fixed length. Each later chunk's length is the
      // character right after the previous chunk, which the next offset++ skips.
      var chunkLength = 26
      var offset = -1
      var lastSegment = false
      while (true) {
        offset++
        strings[count++] = unmask(data.substring(offset, offset + chunkLength))
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // When the first segment runs out, the loop switches to the second segment; when the
        // second runs out, it stops.
        if (lastSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 19
        offset = -1
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    /**
     * XORs each character with a seven-value repeating key that is combined with 62, then interns
     * the result so equal strings share one instance.
     */
    private fun unmask(chunk: String): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val key = when (index % 7) {
          0 -> 118
          1 -> 66
          2 -> 114
          3 -> 69
          4 -> 47
          5 -> 28
          else -> 68
        }
        chars[index] = (chars[index].code xor (62 xor key)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes a pooled string once and caches the result.
    private fun decryptString(slot: Int, keyBits: Int, salt: Int): String {
      // The slot and salt together select the pool entry; masking with 0xffff keeps the index
      // non-negative.
      val index = (slot xor salt xor 0x3521) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val seed = SEED_TABLE[chars[0].code and 0xff]
        val mixed = keyBits xor salt
        // The even and odd byte keys come from the low byte and the second byte of keyBits xor
        // salt, minus the seed, wrapped into 0..255. Example: a low byte of 10 with a seed of 20
        // gives 10 - 20 + 256 = 246.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by three bits and then absorbs the decoded character. Each key
            // therefore depends on every earlier character of the same parity, so decoding must
            // run front to back.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls for the same index return this cached string without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}

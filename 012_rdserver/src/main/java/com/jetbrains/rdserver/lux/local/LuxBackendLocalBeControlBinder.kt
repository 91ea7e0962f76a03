/*
 * Decides which Swing components in a window handled by a LuxComponentAdapter are taken over by a
 * backend control model, and performs that takeover. The caller asks accept for each component;
 * for an accepted one, bind converts it with toBeModel, suppresses its local painting for the
 * given lifetime and returns the model with the component that should host it. Both methods branch
 * on LuxBackendLocalBindingManager, which is read again on each call rather than cached. Logged
 * texts come from a companion that decodes stored strings into a cache shared by all instances.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Used only from accept when binding is enabled; on that path an editor is rejected if marked as
   * forbidden, if it is a diff editor, if its window hosts the backend settings, if any owning
   * window is a modal dialog, or if it sits in a scroll pane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val flag = LuxBackendLocalBindingManager.isDisabled()
    if (!flag && RemoteTransferUIManager.isBeControlizationForbiddenInLux(component.editor)) {
      return false
    }

    // Diff editors are never taken over, whatever their window.
    if (component.editor.editorKind == EditorKind.DIFF) {
      return false
    }

    // windows that host the backend settings are left alone
    if (adapter
        .window
        .run { if (flag) this as RootPaneContainer else this as? RootPaneContainer }
        ?.rootPane
        ?.run { if (flag) false else getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true } == true
    ) {
      return false
    }

    // A modal dialog anywhere up the owner chain makes this true, not just the editor's own
    // window.
    val modal = isWindowOrItsAncestorModal(adapter.window)
    if (flag) {
      return modal
    }
    if (modal) {
      return false
    }

    // The check starts at the editor's own component rather than at the EditorComponentImpl passed
    // in.
    if (isInsideScrollPane(component.editor.component)) {
      return false
    }

    return true
  }

  /**
   * Consoles are accepted unless marked as forbidden.
   */
  private fun shouldAcceptComponent(component: JComponent): Boolean {
    if (LuxBackendLocalBindingManager.isEnabled()) {
      return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
    }
    else {
      return RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
    }
  }

  /**
   * Walks the parent chain upward and returns on the first JScrollPane found; false if the chain
   * ends without one.
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    for (parent in TreeTraverse.pathToRoot(component) { it.parent }) {
      if (parent is JScrollPane) return true
    }

    return false
  }

  /**
   * When enabled, the branches are tried in order and the first match wins, so a component judged
   * well convertible is accepted before its console or editor checks are reached. When disabled,
   * only that general check is used.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    if (LuxBackendLocalBindingManager.isEnabled()) {
      return when {
        RemoteTransferUIManager.isWellBeControlizable(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

        component is ConsoleViewImpl && shouldAcceptComponent(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

        component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

        // Browser panels are accepted without further checks.
        component is JBCefBrowser.MyPanel -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

        else -> LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
      }
    }
    else {
      return if (RemoteTransferUIManager.isWellBeControlizable(component)) {
        LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      }
      else {
        LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
      }
    }
  }

  /**
   * Returns null and logs an error when binding is disabled or the adapter has no session; the
   * caller must treat null as "not bound".
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val flag = LuxBackendLocalBindingManager.isEnabled()
    val session = if (flag) adapter.session else null
    if (flag && session != null) {
      // The conversion is tied to the given lifetime, so the tracked model ends with it.
      val control = component.toBeModel(TrackOptions(session, context = BeConversionContext.LUX), lifetime)
      // Painting is suppressed only after the model exists, and it comes back when the same
      // lifetime ends.
      suppressPainting(component, lifetime)
      // For an editor the host is its scroll pane, not the editor component.
      val info = LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(control), getHostComponent(component))
      if (!flag) {
        ActionTimestamp.setCount(ActionTimestamp.getCount() + 1)
      }
      return info
    }
    else {
      logger.error(decodeString(-788123910 - -7895, -788123910 - -3073, 138627871279190L.toInt()) + adapter)
      return null
    }
  }

  /**
   * Casts each console's editors to EditorImpl, so an editor of another type throws here. Any
   * component without a case is only logged as a warning.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    val flag = LuxBackendLocalBindingManager.isEnabled()
    when {
      flag && component is EditorComponentImpl -> {
        val editor = component.editor
        suppressEditorPainting(editor, lifetime)
      }
      // This case is tested before the ConsoleViewImpl case, so a language console takes it even
      // if it also matches the later one, and both its editors are suppressed.
      flag && component is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      flag && component is ConsoleViewImpl -> {
        val editor = component.editor as EditorImpl
        suppressEditorPainting(editor, lifetime)
      }
      flag && component is JBCefBrowser.MyPanel -> Unit
      !flag && component is EditorComponentImpl -> Unit
      else -> logger.warn(decodeString(-43384170 - 22966, 43384170 + 6776, 22986621578603L.toInt()) + component)
    }
  }

  /**
   * bracketIfAlive switches painting off only if the lifetime is still alive, and switches it back
   * on when the lifetime terminates.
   */
  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, {
      editor.suppressPainting(false)
    })
  }

  /**
   * When enabled, an editor is hosted by its scroll pane; every other component hosts itself.
   */
  private fun getHostComponent(component: JComponent): JComponent {
    return if (LuxBackendLocalBindingManager.isDisabled()) component else when (component) {
      is EditorComponentImpl -> {
        component.editor.scrollPane
      }
      else -> {
        component
      }
    }
  }

  /**
   * Recurses through Window.owner and stops with false when the owner is null.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    val flag = LuxBackendLocalBindingManager.isEnabled()
    if (flag && window is Dialog && window.isModal) {
      return true
    }
    val next = if (flag) window.owner else window
    return next?.let { isWindowOrItsAncestorModal(it) } ?: false
  }

  companion object {
    /**
     * Cycled by character index modulo 7 while the stored strings are unpacked.
     */
    private val ROUND_KEYS = intArrayOf(115, 41, 65, 103, 68, 45, 51)

    // indexed by the first char of an encoded string
    private val CHAR_KEYS = intArrayOf(
      154, 181, 1, 198, 107, 71, 109, 68, 19, 52,
      47, 100, 211, 133, 147, 113, 18, 122, 88, 26,
      161, 128, 16, 218, 197, 3, 31, 96, 115, 204,
      151, 125, 162, 114, 12, 160, 34, 29, 155, 33,
      36, 65, 91, 97, 254, 220, 85, 10, 61, 205,
      219, 63, 255, 196, 112, 24, 4, 90, 177, 243,
      25, 93, 42, 48, 232, 7, 23, 141, 170, 241,
      41, 80, 179, 118, 246, 58, 203, 14, 38, 138,
      238, 178, 55, 173, 111, 9, 49, 0, 221, 206,
      127, 51, 82, 239, 13, 135, 43, 45, 57, 143,
      139, 89, 105, 163, 191, 92, 69, 70, 40, 224,
      126, 35, 101, 146, 75, 227, 60, 187, 226, 104,
      15, 212, 252, 190, 134, 184, 240, 223, 209, 83,
      84, 78, 27, 56, 247, 208, 253, 183, 131, 176,
      228, 129, 5, 180, 159, 79, 242, 142, 244, 213,
      236, 123, 158, 77, 62, 32, 230, 171, 64, 225,
      148, 202, 210, 169, 193, 17, 249, 22, 76, 182,
      120, 137, 188, 214, 149, 144, 237, 72, 50, 186,
      37, 66, 157, 215, 233, 156, 222, 150, 108, 44,
      140, 98, 116, 207, 2, 67, 132, 46, 6, 251,
      217, 136, 39, 21, 174, 110, 166, 81, 53, 99,
      201, 165, 153, 192, 231, 95, 28, 175, 86, 234,
      117, 8, 73, 199, 121, 245, 30, 103, 124, 11,
      216, 248, 119, 229, 59, 54, 106, 87, 250, 130,
      145, 152, 235, 189, 172, 200, 168, 167, 164, 74,
      102, 20, 185, 94, 195, 194
    )

    /**
     * Filled once when the companion is initialised, before any decodeString call.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache of decoded texts with one entry per slot; its size matches the 15 slots that
     * loadEncryptedStrings fills.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // unpacks two blobs of length-prefixed chunks, each chunk XOR-masked
    private fun loadEncryptedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(15)
      var count = 0
      var blob = ""
      // Length of the first chunk; each later length is read from the character just before that
      // chunk.
      var chunkLength = 14
      var position = -1
      var mask = 69
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The XOR key for each character combines the blob's mask with the round key picked by
          // index modulo 7.
          chars[index] = (chars[index].code xor (mask xor ROUND_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        result[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          // A length-prefix character follows each chunk, so position moves onto the prefix and
          // the next loop step moves past it.
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) {
          return result
        }
        // After the first blob is used up, the loop starts over on the second blob with a new mask
        // and first length, and it returns when that blob ends.
        blob = ""
        chunkLength = 2
        position = -1
        mask = 88
        lastBlob = true
      }
    }

    // decodes and caches the string stored in the slot selected by id and seed
    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      // Only the low 16 bits are kept, and the result must fall inside the 15 filled slots.
      val slot = (id xor seed xor 0x4580) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first stored character, taken to its low byte, selects the offset from the 256-entry
        // table.
        val offset = CHAR_KEYS[chars[0].code and 0xff]
        val mixed = salt xor seed
        // The salt and seed are combined into two starting keys, the low byte for even positions
        // and the next byte for odd ones; each wraps into 0..255. For example, a low byte of 10
        // with offset 30 gives -20, stored as 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and then mixes in the character just
            // decoded, so 1 rotates to 32 before the XOR. Each character therefore depends on the
            // ones before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Decoded once per slot; later calls with the same slot return the cached string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}

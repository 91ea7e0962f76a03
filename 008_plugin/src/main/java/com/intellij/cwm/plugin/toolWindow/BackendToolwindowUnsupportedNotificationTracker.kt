/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported, but only
 * while the project has followers. Two triggers add banners: a tool window being shown, and the
 * followers list going from empty to non-empty; the list going empty removes them again. Closing a
 * banner sets KEY on that window's decorator so it is not added again, and turning the session off
 * clears KEY from every decorator. Message keys and the KEY name come from decryptString, which
 * reads a table filled once by unpackStrings and caches each result.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  init {
    // A local client session must exist for the project; `!!` throws if it is missing, so
    // construction fails before anything is subscribed.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    // This handles windows first shown after followers appeared, which the followers pass below
    // would not have reached.
    project.messageBus.connect().subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers()) return
        if (BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session).isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // Whether notifications are currently shown on the unsupported tool windows
    var isShown = false
    // The callback runs on every change to followers, and the captured isShown limits the passes
    // to transitions: a second follower joining, for example, causes neither pass.
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      val hasFollowers = hasFollowers()
      if (hasFollowers && !isShown) {
        isShown = true
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { id ->
          val window = toolWindowManager.getToolWindow(id)
               ?: return@forEach
          if (BackendToolWindowModeProvider
                .getBackendToolWindowMode(id, session)
                .isUnsupported) {
            addNotification(window)
          }
        }
      }
      else if (!hasFollowers && isShown) {
        isShown = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        // Every window is visited, not just unsupported ones, because removeNotification clears
        // only headers that hold a MyNotification.
        toolWindowManager.toolWindowIds.forEach { id ->
          val window = toolWindowManager.getToolWindow(id) ?: return@forEach
          removeNotification(window)
        }
      }
    }

    // Clearing KEY when the session turns off lets a later session show the banner again on
    // windows the user had closed it on. Windows without a created content manager are skipped, as
    // in addNotification.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val tm = ToolWindowManager.getInstance(project)
      for (toolWindowId in tm.toolWindowIds) {
        val w = tm.getToolWindow(toolWindowId) ?: continue
        w.contentManagerIfCreated ?: continue
        val decorator = (w as? ToolWindowEx)?.decorator
        if (decorator is InternalDecoratorImpl) {
          ClientProperty.remove(decorator, KEY)
        }
      }

    }
  }

  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isNotEmpty()
  }

  /**
   * Windows whose content manager is not yet created are skipped; toolWindowShown may add the
   * banner when they appear later.
   */
  private fun addNotification(window: ToolWindow) {
    window.contentManagerIfCreated ?: return
    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // The user has already closed the notification on this tool window
    if (ClientProperty.get(decorator, KEY) == true) return
    // An existing header component is never replaced, so a window whose header is already occupied
    // gets no banner.
    if (decorator.headerComponent == null) {
      val notification = MyNotification().apply {
        // toInt keeps only the low 32 bits of the Long literal passed as salt.
        text = CodeWithMeBackendBundle.message(decryptString(-1856820346, 1856828249, 38974971411441L.toInt()))
        setToolTipText(CodeWithMeBackendBundle.message(decryptString(-1856820345, 1856809702, 38974971411441L.toInt())))
        setCloseAction {
          // The check ensures the close action does not remove a header component that has
          // replaced the banner since it was installed.
          if (decorator.headerComponent is MyNotification) {
            ClientProperty.put(decorator, KEY, true)
            decorator.headerComponent = null
          }
        }
      }

      decorator.headerComponent = notification
    }
  }

  private fun removeNotification(window: ToolWindow) {
    window.contentManagerIfCreated ?: return
    val decorator = (window as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    if (decorator.headerComponent is MyNotification) {
      decorator.headerComponent = null
    }
  }

  /**
   * A dedicated subclass lets the add, close and remove paths recognise their own banner in a
   * shared header slot.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    // Per-position masks applied while unpacking the string table
    private val UNPACK_MASKS = intArrayOf(20, 126, 96, 71, 22, 35, 5)

    // Key base for decryptString, indexed by the low byte of an entry's first char
    private val SEED_TABLE = intArrayOf(
      104, 173, 87, 161, 185, 114, 38, 156, 139, 25, 187, 2, 131, 96, 178, 106,
      0, 57, 94, 129, 254, 222, 15, 192, 208, 153, 100, 151, 145, 46, 40, 127,
      195, 108, 73, 18, 122, 44, 247, 41, 34, 170, 31, 202, 212, 199, 171, 172,
      19, 125, 147, 157, 232, 109, 55, 213, 20, 211, 88, 205, 144, 196, 240, 168,
      74, 59, 113, 35, 190, 248, 201, 182, 175, 164, 251, 142, 200, 239, 130, 128,
      229, 194, 102, 83, 86, 163, 179, 22, 89, 216, 230, 47, 177, 155, 166, 140,
      235, 90, 63, 143, 28, 236, 13, 221, 107, 49, 228, 218, 243, 117, 198, 43,
      210, 4, 133, 111, 42, 50, 219, 3, 120, 53, 24, 103, 160, 11, 64, 58,
      21, 101, 70, 184, 138, 223, 250, 80, 162, 152, 92, 244, 6, 98, 97, 99,
      227, 56, 112, 52, 154, 252, 134, 105, 9, 174, 121, 39, 54, 242, 246, 69,
      209, 1, 167, 189, 79, 110, 36, 149, 158, 95, 148, 206, 67, 217, 5, 137,
      26, 215, 10, 62, 204, 116, 169, 75, 241, 71, 60, 66, 7, 32, 27, 224,
      176, 30, 84, 203, 159, 14, 115, 123, 181, 93, 119, 193, 146, 16, 188, 183,
      124, 135, 233, 132, 126, 37, 17, 29, 45, 191, 234, 197, 238, 82, 214, 81,
      207, 141, 226, 249, 65, 255, 180, 136, 231, 61, 225, 68, 78, 245, 76, 91,
      118, 165, 150, 51, 48, 253, 186, 220, 77, 8, 85, 72, 33, 237, 23, 12
    )

    /**
     * This must stay above KEY, because companion properties initialize in declaration order and
     * KEY's initializer reads both arrays through decryptString.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Index values outside 0..7 throw ArrayIndexOutOfBoundsException here and in encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(8)

    val KEY: Key<Boolean> = Key.create(decryptString(-1504383513, -1504390104, 100298866867604L.toInt()))

    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(8)
      var count = 0
      // Each packed segment holds consecutive entries; every entry after the first is prefixed by its length
      for ((packed, firstLength, xorKey) in listOf(Triple("", 7, 84), Triple("", 30, 78))) {
        // Starting at -1 lets the increment at the top of the loop skip each length character.
        // With firstLength 7, the first entry reads 0..6, the length is read at 7, and the next
        // entry starts at 8.
        var pos = -1
        var length = firstLength
        while (true) {
          pos++
          val chars = packed.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // XOR is its own inverse, and mixing in UNPACK_MASKS[j % 7] gives the same character a
            // different key at each position within an entry.
            chars[j] = (chars[j].code xor (xorKey xor UNPACK_MASKS[j % 7])).toChar()
          }
          // count is not reset between segments, so the entries of the second segment are numbered
          // after those of the first.
          result[count++] = String(chars).intern()
          pos += length
          if (pos >= packed.length) break
          length = packed[pos].code
        }
      }
      return result
    }

    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The index keeps 16 bits of id xor salt xor 0x5075, and it must still land in 0..7.
      val index = (id xor salt xor 0x5075) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val base = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor salt
        // Each key is a byte of seed xor salt minus base, wrapped into 0..255. For example, a byte
        // of 10 with base 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within 8 bits and then mixed with the decoded
            // char, so 0x01 becomes 0x20 before the XOR. Chars of each parity therefore have to be
            // decoded in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The cached result makes later calls with the same index return without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}

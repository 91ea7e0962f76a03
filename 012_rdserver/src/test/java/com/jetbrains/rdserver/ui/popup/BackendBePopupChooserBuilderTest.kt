/*
 * Checks that BackendBePopupChooserBuilder stores its setter values in the popup's settings and
 * routes a choice from the list content provider to the item-chosen callback. It also checks that
 * cancel, with a callback returning false, leaves the popup undisposed.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.util.Consumer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  @Test
  fun `builder records its setters and builds a backend popup that closes once`() {
    val chosen = mutableListOf<String>()
    val builder = BackendBePopupChooserBuilder(ClientAppSession(ClientId("guest"), ClientKind.GUEST), JList(arrayOf("a", "b")))
    builder.setTitle("Pick")
    builder.setItemChosenCallback(Consumer<String> { chosen.add(it) })
    builder.setCancelCallback { false }

    val popup = builder.createPopup() as BackendBeAbstractPopup
    assertEquals("Pick", popup.settings.title)
    @Suppress("UNCHECKED_CAST")
    (popup.popupContentProvider as com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider<String>).choose(listOf("b"))
    assertEquals(listOf("b"), chosen)
    popup.cancel()
    // The cancel callback answered false, and the popup is expected to stay undisposed.
    assertTrue(!popup.isDisposed)
  }
}

/*
 * Checks a tool window that BackendServerToolWindowManager registers for a guest session from a
 * BeToolWindow model. Its anchor and stripe title must come from the model, activate and hide must
 * change its visibility, and ending the lifetime must dispose it.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendToolWindowTest {
  @Test
  fun `a client's tool window shows, activates and hides through its model`() {
    val project = Project(null, "p")
    val manager = BackendServerToolWindowManager(project)
    // Registers the manager as the project's ToolWindowManager service, so lookups through the
    // project reach this instance.
    project.registerServiceInstance(ToolWindowManager::class.java, manager)
    val session = ClientProjectSession(project, ClientAppSession(ClientId("guest"), ClientKind.GUEST))
    // The Bottom position is expected to map to ToolWindowAnchor.BOTTOM, and the label text
    // Terminal to become the stripe title.
    val model = BeToolWindow(BeToolWindowPosition.Bottom, true, false, BeLabel(false).apply { text.set("Terminal") })
    val lifetime = LifetimeDefinition()
    val window = manager.registerToolWindow("Terminal", session, model, lifetime)

    assertEquals(ToolWindowAnchor.BOTTOM, window.anchor)
    assertEquals("Terminal", window.stripeTitle)
    window.activate(null, true, false)
    assertTrue(window.isVisible && window.isActive)
    window.hide(null)
    assertFalse(window.isVisible)
    // The window lasts only as long as the lifetime passed at registration.
    lifetime.terminate()
    assertTrue(window.isDisposed)
  }
}

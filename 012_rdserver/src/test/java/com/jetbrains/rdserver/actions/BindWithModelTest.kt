/*
 * Checks the BindWithModel helpers against a guest session's async action host. Each helper is
 * built from a host and a request, then invoked with the coroutine scope inside runBlocking. They
 * must expand a registered group into child ids and presentations, list its children, update a
 * single action, and reorder the group's children by an id list sent from the client.
 */
package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BindWithModelTest {
  /**
   * Test action whose update only copies the constructor flag into enabled, so the returned
   * presentations show which flag each child carried.
   */
  private class Act(text: String, private val enabled: Boolean) : AnAction(text) {
    override fun update(e: AnActionEvent) { e.presentation.isEnabled = enabled }
    override fun actionPerformed(e: AnActionEvent) {}
  }

  @Test
  fun `expands a group, updates and rearranges its actions for the client`() {
    val save = Act("Save", true)
    val dynamic = Act("Dynamic", false)
    val group = object : ActionGroup("File") {
      override fun getChildren(e: AnActionEvent?): Array<AnAction> = arrayOf(save, dynamic)
    }
    // Only save and the group get action ids, and dynamic stays unregistered; the expansion is
    // expected to give it an id starting with dynamic-.
    ActionManager.getInstance().registerAction("test.Save", save)
    ActionManager.getInstance().registerAction("test.File", group)
    val host = BackendAsyncActionHost.getInstance(ClientAppSession(ClientId("guest"), ClientKind.GUEST))

    runBlocking {
      val expanded = BindWithModelExpandGroup(host, AsyncActionUpdateRequest("test.File", "menu"))(this)
      assertEquals("test.Save", expanded.children[0].id)
      assertTrue(expanded.children[1].id.startsWith("dynamic-"))
      // Save was made enabled and Dynamic disabled, so the presentations come back true then
      // false, in child order.
      assertEquals(listOf(true, false), expanded.presentations.map { it.presentation.enabled })

      assertEquals(listOf("Save", "Dynamic"), BindWithModelGetChildren(host, AsyncActionUpdateRequest("test.File", "menu"))(this).map { it.text })
      assertTrue(BindWithModelUpdateAction(host, AsyncActionUpdateRequest("test.Save", "menu"))(this).enabled)

      // The requested order puts the dynamic child's generated id first and then test.Save, so the
      // rearranged texts flip to Dynamic, Save.
      val rearranged = BindWithModelRearrangeActions(host, AsyncActionRearrangeRequest("test.File", listOf(expanded.children[1].id, "test.Save"), "menu"))(this)
      assertEquals(listOf("Dynamic", "Save"), rearranged.children.map { it.text })
    }
  }
}

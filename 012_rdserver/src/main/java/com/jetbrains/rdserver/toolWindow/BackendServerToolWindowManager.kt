/*
 * Keeps each client's tool windows by id, with the model each one drives, and which window that
 * client has active. Show, activate and hide act on the calling client's windows
 * (ClientId.current) by setting the model's state. Registration binds a window to a session and
 * unregisters it in that client's context when the lifetime ends.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The tool windows of remote clients, per client (the one current), over the models the clients show. */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private class ClientWindow(val window: BackendToolWindow, val model: BeToolWindow)

  private val clientWindows = ConcurrentHashMap<ClientId, MutableMap<String, ClientWindow>>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  /**
   * Creates the client's map on first use, so a new client gets an empty map rather than null.
   */
  private fun windows(clientId: ClientId = ClientId.current) = clientWindows.getOrPut(clientId) { ConcurrentHashMap() }

  /** Makes [session]'s window [id] over [model], with the factory [id] was registered with; it goes when [lifetime] ends. */
  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, lifetime: Lifetime): BackendToolWindow {
    val window = BackendToolWindow(id, session, model, findToolWindowFactory(id), lifetime)
    windows(session.clientId)[id] = ClientWindow(window, model)
    // Runs under the session's client id because unregisterToolWindow finds the window through
    // ClientId.current.
    lifetime.onTermination { ClientId.withClientId(session.clientId) { unregisterToolWindow(id) } }
    window.init()
    return window
  }

  fun isActiveToolWindow(id: String): Boolean = activeIds[ClientId.current] == id

  fun showToolWindow(id: String) {
    val entry = windows()[id] ?: return
    // Showing a window that is already Active leaves it Active, while any other state becomes
    // Visible.
    if (entry.model.state.value != BeToolWindowState.Active) entry.model.state.set(BeToolWindowState.Visible)
    entry.window.createContentIfNeeded()
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val entry = windows()[id] ?: return
    entry.window.createContentIfNeeded()
    entry.model.state.set(BeToolWindowState.Active)
    activeIds[ClientId.current] = id
    runnable?.run()
  }

  fun hideToolWindow(id: String, @Suppress("UNUSED_PARAMETER") hideSide: Boolean) {
    windows()[id]?.model?.state?.set(BeToolWindowState.Hidden)
    // Clears the active mark only when this window is the one marked active.
    activeIds.remove(ClientId.current, id)
  }

  fun unregisterToolWindow(id: String) {
    hideToolWindow(id, false)
    // Hides first, so the model is Hidden and the active mark is gone before the window's
    // disposable is disposed. An unknown id does nothing.
    windows().remove(id)?.let { Disposer.dispose(it.window.disposable) }
  }

  /** The host's own window [id], if it has one. */
  fun getHostToolWindow(id: String): ToolWindowEx? = getToolWindow(id) as? ToolWindowEx
}

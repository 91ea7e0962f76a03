/*
 * Keeps a client tool window's contents in order, tracks the selected one and tells listeners of
 * each addition and removal. Copy-on-write lists let listeners or contents change while a
 * notification loop is running.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a client's tool window; the last one added is selected. */
class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  /**
   * An empty panel whose status text callers can set through ComponentWithEmptyText.
   */
  override val component: JComponent = object : JPanel(), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText() = emptyText
  }
  override val contentCount: Int get() = contents.size
  override var selectedContent: Content? = null
    private set

  override fun addContent(content: Content) {
    contents.add(content)
    selectedContent = content
    listeners.forEach { it.contentAdded(content) }
  }

  override fun removeContent(content: Content): Boolean {
    if (!contents.remove(content)) return false
    // Removing the selected content selects the last one left, or null when none remain.
    if (selectedContent == content) selectedContent = contents.lastOrNull()
    listeners.forEach { it.contentRemoved(content) }
    return true
  }

  override fun addContentManagerListener(listener: ContentManagerListener) { listeners.add(listener) }

  /**
   * Listeners are dropped without being told of the removed contents.
   */
  override fun dispose() {
    listeners.clear()
    contents.clear()
    selectedContent = null
  }
}

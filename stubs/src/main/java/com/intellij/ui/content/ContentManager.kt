// Stand-in for the host platform: the contents (tabs) of a tool window.
package com.intellij.ui.content

import javax.swing.JComponent

interface Content {
  fun getDisplayName(): String?
}

interface ContentManagerListener {
  fun contentAdded(content: Content) {}
  fun contentRemoved(content: Content) {}
}

interface ContentManager {
  val component: JComponent
  val contentCount: Int
  val selectedContent: Content?
  fun addContent(content: Content)
  fun removeContent(content: Content): Boolean
  fun addContentManagerListener(listener: ContentManagerListener)
}

// Stand-in for the host platform: double clicks, popup menus of action groups, tree speed search.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.components.service
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JTree
import javax.swing.SwingUtilities

abstract class DoubleClickListener {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  fun installOn(c: JComponent) = c.addMouseListener(object : MouseAdapter() {
    override fun mouseClicked(e: MouseEvent) {
      if (SwingUtilities.isLeftMouseButton(e) && e.clickCount == 2 && onDoubleClick(e)) e.consume()
    }
  })
}

object PopupHandler {
  /** Shows the actions registered under [groupId] (ids separated by commas) on a right click. */
  @JvmStatic fun installPopupMenu(component: JComponent, groupId: String, place: String) = component.addMouseListener(object : MouseAdapter() {
    override fun mousePressed(e: MouseEvent) {
      if (!SwingUtilities.isRightMouseButton(e)) return
      val menu = JPopupMenu()
      for (id in groupId.split(',').map { it.trim() }) {
        val action = ActionManager.getInstance().getAction(id) ?: continue
        menu.add(JMenuItem(action.templatePresentation.text ?: id).also { item ->
          item.addActionListener { action.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT, Presentation(action.templatePresentation.text), place)) }
        })
      }
      if (menu.componentCount > 0) menu.show(component, e.x, e.y)
    }
  })
}

class TreeUIHelper {
  /** Typing over a tree selects the next row whose text starts with what was typed; Swing's tree does that already. */
  fun installTreeSpeedSearch(@Suppress("UNUSED_PARAMETER") tree: JTree) {}

  companion object {
    @JvmStatic fun getInstance(): TreeUIHelper = service()
  }
}

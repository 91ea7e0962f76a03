// Stand-in for the host platform: UI helpers.
package com.intellij.util.ui

import javax.swing.SwingUtilities

object UIUtil {
  /** The font itself when it shows CJK text, else a logical font of its style and size that falls back to one that does. */
  @JvmStatic fun getFontWithFallback(font: java.awt.Font): java.awt.Font =
    if (font.canDisplay('\u4E00')) font else java.awt.Font(java.awt.Font.DIALOG, font.style, 1).deriveFont(font.size2D)
  /** Marks the mnemonic character in a text. */
  const val MNEMONIC: Char = '\u001B'

  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int = text.indexOf(MNEMONIC)
  @JvmStatic fun removeMnemonic(text: String): String = text.replace(MNEMONIC.toString(), "")

  @JvmStatic fun invokeLaterIfNeeded(runnable: Runnable) =
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  @JvmStatic fun setCursor(component: java.awt.Component, cursor: java.awt.Cursor?) { component.cursor = cursor }
  @JvmStatic fun toAlpha(color: java.awt.Color, alpha: Int): java.awt.Color = java.awt.Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))
  @JvmStatic fun layoutRecursively(component: java.awt.Component) {
    if (component is java.awt.Container) { component.doLayout(); component.components.forEach { layoutRecursively(it) } }
  }
  @JvmStatic fun uiTraverser(root: java.awt.Component): UiTraverser = UiTraverser(root)

  /** Walks a component tree. */
  class UiTraverser(private val root: java.awt.Component) {
    fun preOrderDfsTraversal(): com.intellij.util.containers.JBIterable<java.awt.Component> {
      val result = ArrayList<java.awt.Component>()
      fun walk(c: java.awt.Component) { result.add(c); if (c is java.awt.Container) c.components.forEach { walk(it) } }
      walk(root)
      return com.intellij.util.containers.JBIterable.from(result)
    }
  }
  @JvmStatic fun getLabelDisabledForeground(): java.awt.Color = javax.swing.UIManager.getColor("Label.disabledForeground") ?: java.awt.Color.GRAY
  /** CSS rules for the font and the text and link colours. */
  @JvmStatic fun getCssFontDeclaration(font: java.awt.Font, fg: java.awt.Color?, link: java.awt.Color?, liImg: String?): String {
    fun hex(c: java.awt.Color) = String.format("#%06x", c.rgb and 0xFFFFFF)
    return "<style>body, div, td, p {font-family:${font.family}; font-size:${font.size}pt;${fg?.let { " color:${hex(it)};" } ?: ""}}" +
           (link?.let { "a {color:${hex(it)};}" } ?: "") + (liImg?.let { "li {list-style-image:url($it);}" } ?: "") + "</style>"
  }
  @JvmStatic fun invokeAndWaitIfNeeded(runnable: Runnable) =
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)

  /** Remembers the component a window stands in for (on its root pane). */
  @JvmStatic fun setFosterParent(window: java.awt.Window, parent: java.awt.Component?) {
    (window as? javax.swing.RootPaneContainer)?.rootPane?.putClientProperty(UIUtil::class.java, parent)
  }
}

// Stand-in for the host platform: action groups, separators and the data keys of the platform's UI.
package com.intellij.openapi.actionSystem

abstract class ActionGroup(text: String? = null) : AnAction(text) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>
  override fun actionPerformed(e: AnActionEvent) {}
}

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

/** An action that only stands in a place of another and does nothing. */
class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

object PlatformDataKeys {
  @JvmField val STATUS_BAR: DataKey<com.intellij.openapi.wm.StatusBar> = DataKey.create("STATUS_BAR")
  @JvmField val COPY_PROVIDER: DataKey<com.intellij.ide.CopyProvider> = DataKey.create("copyProvider")
  @JvmField val CUT_PROVIDER: DataKey<com.intellij.ide.CutProvider> = DataKey.create("cutProvider")
  @JvmField val PASTE_PROVIDER: DataKey<com.intellij.ide.PasteProvider> = DataKey.create("pasteProvider")
  @JvmField val DELETE_ELEMENT_PROVIDER: DataKey<com.intellij.ide.DeleteProvider> = DataKey.create("deleteElementProvider")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<com.intellij.openapi.vfs.VirtualFile>> = DataKey.create("virtualFileArray")
}

/** A group whose children are set by hand. */
open class DefaultActionGroup : ActionGroup() {
  private val children = java.util.concurrent.CopyOnWriteArrayList<AnAction>()
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()
  fun removeAll() = children.clear()
  fun addAll(vararg actions: AnAction?) { children.addAll(actions.filterNotNull()) }
}

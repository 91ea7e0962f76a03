// Stand-in for the host platform: a user action, its event, data keys and presentation.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  /**
   * Always false here, even for DumbAware actions; the platform returns whether the action
   * implements DumbAware.
   */
  open fun isDumbAware(): Boolean = false

  /** Runs this action when a key of [shortcutSet] is pressed in [component]. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    if (component == null) return
    val key = "action-" + System.identityHashCode(this)
    shortcutSet.keyStrokes.forEach { component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(it, key) }
    component.actionMap.put(key, object : javax.swing.AbstractAction() {
      override fun actionPerformed(e: java.awt.event.ActionEvent) {
        // This event's data comes only from the component's client properties, keyed by data id;
        // the platform gets the component's data through DataManager and its data providers.
        val event = AnActionEvent(DataContext { component.getClientProperty(it) }, templatePresentation.clone(), "keyboard shortcut")
        update(event)
        if (event.presentation.isEnabled) actionPerformed(event)
      }
    })
  }
}

enum class ActionUpdateThread { BGT, EDT, OLD_EDT }

class Presentation(text: String? = null) {
  private val changes = java.beans.PropertyChangeSupport(this)
  var text: String? = text
    set(value) { val old = field; field = value; changes.firePropertyChange("text", old, value) }
  /**
   * Unlike text, description and icon, these setters fire no property change here; the platform's
   * Presentation also notifies listeners when enabled or visible changes.
   */
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  var description: String? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("description", old, value) }
  var icon: javax.swing.Icon? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("icon", old, value) }
  fun addPropertyChangeListener(listener: java.beans.PropertyChangeListener) = changes.addPropertyChangeListener(listener)
  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) { isEnabled = value; isVisible = value }
  private val clientProperties = HashMap<Key<*>, Any?>()
  @Suppress("UNCHECKED_CAST") fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?
  fun <T> putClientProperty(key: Key<T>, value: T?) { val old = clientProperties.put(key, value); changes.firePropertyChange(key.toString(), old, value) }
  /**
   * Only text, enabled, visible and description are copied, so the icon and client properties are
   * lost; the platform's clone copies them too.
   */
  fun clone(): Presentation = Presentation(text).also { it.isEnabled = isEnabled; it.isVisible = isVisible; it.description = description }
}

typealias Key<T> = com.intellij.openapi.util.Key<T>

class DataKey<T> private constructor(val name: String) {
  @Suppress("UNCHECKED_CAST") fun getData(context: DataContext): T? = context.getData(name) as T?
  fun `is`(dataId: String): Boolean = name == dataId

  companion object {
    private val keys = HashMap<String, DataKey<*>>()
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> create(name: String): DataKey<T> = synchronized(keys) { keys.getOrPut(name) { DataKey<T>(name) } as DataKey<T> }
  }
}

/** Answers data ids for a component. */
fun interface DataProvider {
  fun getData(dataId: String): Any?
}

fun interface DataContext {
  fun getData(dataId: String): Any?
  fun <T> getData(key: DataKey<T>): T? = key.getData(this)

  companion object {
    @JvmField val EMPTY_CONTEXT: DataContext = DataContext { null }
  }
}

object CommonDataKeys {
  @JvmField val PROJECT: DataKey<Project> = DataKey.create("project")
  @JvmField val EDITOR: DataKey<com.intellij.openapi.editor.Editor> = DataKey.create("editor")
  @JvmField val VIRTUAL_FILE: DataKey<com.intellij.openapi.vfs.VirtualFile> = DataKey.create("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<com.intellij.openapi.vfs.VirtualFile>> = DataKey.create("virtualFileArray")
  @JvmField val PSI_FILE: DataKey<com.intellij.psi.PsiFile> = DataKey.create("psi.File")
  @JvmField val PSI_ELEMENT: DataKey<com.intellij.psi.PsiElement> = DataKey.create("psi.Element")
  @JvmField val NAVIGATABLE_ARRAY: DataKey<Array<out com.intellij.pom.Navigatable>> = DataKey.create("Navigatable_Array")
}

open class AnActionEvent @JvmOverloads constructor(val dataContext: DataContext, val presentation: Presentation, val place: String,
                                                   val inputEvent: java.awt.event.InputEvent? = null) {
  val project: Project? get() = getData(CommonDataKeys.PROJECT)
  fun <T> getData(key: DataKey<T>): T? = key.getData(dataContext)
  fun <T> getRequiredData(key: DataKey<T>): T = getData(key) ?: error("${key.name} is not in the context")
  val actionManager: ActionManager get() = ActionManager.getInstance()

  companion object {
    @JvmStatic fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, @Suppress("UNUSED_PARAMETER") uiKind: ActionUiKind,
                               inputEvent: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place, inputEvent)
  }
}

enum class ActionUiKind { TOOLBAR, POPUP, NONE }

/** Actions by id, registered from the plug-in descriptors. */
open class ActionManager {
  private val actions = LinkedHashMap<String, AnAction>()
  fun registerAction(id: String, action: AnAction) { actions[id] = action }
  fun getAction(id: String): AnAction? = actions[id]
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  companion object {
    @JvmStatic fun getInstance(): ActionManager = com.intellij.openapi.components.service()
  }
}

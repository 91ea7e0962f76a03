// Stand-in for the host platform: one update pass over actions, caching each action's presentation and a group's children.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation

class SuspendingUpdateSession(private val dataContext: DataContext, private val place: String) {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any?>()

  /** Visits every cached value: the action, the cache's key and the value. */
  fun visitCaches(visitor: (AnAction, String, Any?) -> Unit) {
    synchronized(caches) { caches.entries.toList() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
  }

  /**
   * Here update runs on the calling thread whatever getActionUpdateThread returns; the platform
   * runs the updates of EDT and OLD_EDT actions on the UI thread.
   */
  suspend fun presentationSuspend(action: AnAction): Presentation = cached(action, PRESENTATION) {
    val presentation = action.templatePresentation.clone()
    action.update(AnActionEvent(dataContext, presentation, place))
    presentation
  }

  fun children(group: ActionGroup): List<AnAction> = cached(group, CHILDREN) {
    group.getChildren(AnActionEvent(dataContext, group.templatePresentation.clone(), place)).toList()
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T> cached(action: AnAction, key: String, compute: () -> T): T =
    synchronized(caches) { caches[action to key] } as T? ?: compute().also { synchronized(caches) { caches[action to key] = it } }

  companion object {
    const val PRESENTATION: String = "presentation"
    const val CHILDREN: String = "children"
  }
}

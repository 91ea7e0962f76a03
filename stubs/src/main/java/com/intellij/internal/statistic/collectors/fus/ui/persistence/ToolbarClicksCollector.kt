// Stand-in for the host platform: usage statistics of toolbar clicks, kept in the event log.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent

object ToolbarClicksCollector {
  val clicks = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()

  @JvmStatic fun record(action: AnAction, place: String, @Suppress("UNUSED_PARAMETER") event: InputEvent, @Suppress("UNUSED_PARAMETER") context: DataContext) {
    clicks += action.javaClass.name to place
  }
}

// Stand-in for the host platform: runs queued updates after a quiet time span, dropping those a newer one eats.
package com.intellij.util.ui.update

import java.util.Timer
import java.util.TimerTask
import javax.swing.JComponent

class MergingUpdateQueue(val name: String, var mergingTimeSpan: Int, @Suppress("UNUSED_PARAMETER") isActive: Boolean, @Suppress("UNUSED_PARAMETER") modalityStateComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(name, true)
  private var task: TimerTask? = null

  @Synchronized fun queue(update: Update) {
    pending.removeIf { update.canEat(it) || it.identity == update.identity }
    pending.add(update)
    task?.cancel()
    task = object : TimerTask() { override fun run() = flush() }.also { timer.schedule(it, mergingTimeSpan.toLong()) }
  }

  fun flush() {
    val updates = synchronized(this) { pending.toList().also { pending.clear() } }
    updates.forEach { it.run() }
  }

  companion object {
    @JvmField val ANY_COMPONENT: JComponent? = null
  }
}

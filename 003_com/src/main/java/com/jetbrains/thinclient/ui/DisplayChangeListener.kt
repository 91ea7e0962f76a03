package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/** Calls [listener] while [lifetime] lives whenever the screens' bounds or configurations change (checked each second). */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  if (GraphicsEnvironment.isHeadless()) return
  fun screens() = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds to it.defaultConfiguration.defaultTransform }
  var last = screens()
  val timer: Timer = fixedRateTimer("display changes", daemon = true, period = 1000) {
    val now = screens()
    if (now != last) { last = now; listener() }
  }
  lifetime.onTermination { timer.cancel() }
}

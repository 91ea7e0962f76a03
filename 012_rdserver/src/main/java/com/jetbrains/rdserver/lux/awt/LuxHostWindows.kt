package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Window
import javax.swing.JDialog
import javax.swing.JWindow
import java.util.concurrent.atomic.AtomicLong

private val nextPanelId = AtomicLong()

/** A window made for the Lux client, with the adapter that mirrors it. */
interface LuxWindowWithAdapter {
  val adapter: LuxPanelAdapter
}

/** A dialog that hosts [component] (taken from [realParent]) for the client. */
class LuxHostPanelDialog(lifetime: Lifetime, owner: Window?, component: Component, val realParent: Container?, val layoutSource: LuxLayoutSource)
  : JDialog(owner), LuxWindowWithAdapter {
  init { contentPane.add(component, BorderLayout.CENTER) }
  override val adapter: LuxPanelAdapter = LuxPanelAdapter(lifetime, LxPanel(nextPanelId.incrementAndGet(), javaClass.simpleName, layoutSource), this)
}

/** A plain window that hosts [component] (taken from [realParent]) for the client. */
class LuxHostPanelWindow(lifetime: Lifetime, owner: Window?, component: Component, val realParent: Container?, val layoutSource: LuxLayoutSource)
  : JWindow(owner), LuxWindowWithAdapter {
  init { contentPane.add(component, BorderLayout.CENTER) }
  override val adapter: LuxPanelAdapter = LuxPanelAdapter(lifetime, LxPanel(nextPanelId.incrementAndGet(), javaClass.simpleName, layoutSource), this)
}

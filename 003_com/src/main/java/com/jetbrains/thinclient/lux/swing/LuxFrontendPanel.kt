package com.jetbrains.thinclient.lux.swing

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

/** The Swing panel showing a host panel; its adapter binds it to the model and paints it. */
class LuxFrontendPanel(val luxId: Long) : JPanel(null) {
  var adapter: LuxFrontendPanelAdapter? = null

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    adapter?.paintComponent(g)
  }

  /** Hears the model values a panel receives from the host and sends to it. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }
}

/*
 * Adapter kinds for the windows Lux mirrors: plain windows that host moved components, dialogs and
 * frames. Each passes its lifetime, panel model and window to LuxComponentAdapter.
 */
package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window

/** A window that hosts a component moved out of its parent (see LuxHostService.luxifyComponent). */
class LuxPanelAdapter(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window)

class LuxDialogAdapter(lifetime: Lifetime, model: LxPanel, dialog: Dialog) : LuxComponentAdapter(lifetime, model, dialog) {
  /**
   * Read live from the dialog, so it follows later setModal calls.
   */
  val isModal: Boolean get() = (window as Dialog).isModal
}

class LuxFrameAdapter(lifetime: Lifetime, model: LxPanel, frame: Frame) : LuxComponentAdapter(lifetime, model, frame)

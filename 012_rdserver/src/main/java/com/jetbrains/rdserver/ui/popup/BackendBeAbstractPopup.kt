/*
 * Stands in for a popup. Showing it calls each listener's beforeShown and marks it visible, and
 * cancelling it hides and disposes it.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import javax.swing.JComponent

/** A popup the client shows from [settings] and the content of [popupContentProvider]; closing tells the listeners. */
class BackendBeAbstractPopup(val settings: BePopupSettings, contentProvider: BeListPopupContentProvider<*>) : JBPopup {
  var popupContentProvider: BeListPopupContentProvider<*> = contentProvider
  private var visible = false
  private var disposed = false

  override fun getContent(): JComponent = popupContentProvider.component
  override fun showInFocusCenter() {
    settings.popupListeners.forEach { it?.beforeShown(this) }
    visible = true
  }
  override fun isVisible(): Boolean = visible
  override fun isDisposed(): Boolean = disposed
  override fun cancel() {
    // A cancel callback that returns false keeps the popup open. Once disposed, further cancels
    // return early, so onClosed fires at most once.
    if (disposed || settings.cancelCallback?.compute() == false) return
    visible = false
    disposed = true
    settings.popupListeners.forEach { it?.onClosed(this, false) }
  }
}

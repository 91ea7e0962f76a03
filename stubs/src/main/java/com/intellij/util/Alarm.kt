// Stand-in for the host platform: runs requests on the Swing thread after a delay, until it is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

open class Alarm(parentDisposable: Disposable) : Disposable {
  @Volatile var isDisposed: Boolean = false
    private set

  init { Disposer.register(parentDisposable, this) }

  /**
   * The modality state is ignored here; the platform runs the request only in that modality.
   */
  fun addRequest(request: Runnable, delayMillis: Int, @Suppress("UNUSED_PARAMETER") modalityState: ModalityState) {
    if (isDisposed) return
    timer.schedule({ SwingUtilities.invokeLater { if (!isDisposed) request.run() } }, delayMillis.toLong(), TimeUnit.MILLISECONDS)
  }

  override fun dispose() { isDisposed = true }

  private companion object {
    val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "Alarm").apply { isDaemon = true } }
  }
}

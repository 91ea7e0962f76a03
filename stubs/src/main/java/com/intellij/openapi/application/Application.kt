// Stand-in for the host platform: the application, holding application services and running tasks.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Computable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import javax.swing.SwingUtilities

open class Application : ComponentManager(), com.intellij.openapi.util.UserDataHolder by com.intellij.openapi.util.UserDataHolderBase() {
  private val pool = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }

  override fun constructorArguments(): List<Any> = listOf(this)

  open val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  open val isUnitTestMode: Boolean get() = System.getProperty("idea.is.unit.test") == "true"
  open val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()

  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  /**
   * The modality state is ignored here, so the runnable runs even while a modal dialog shows,
   * unlike the platform, which holds it until that modality ends.
   */
  fun invokeLater(runnable: Runnable, @Suppress("UNUSED_PARAMETER") state: ModalityState) = SwingUtilities.invokeLater(runnable)
  fun invokeAndWait(runnable: Runnable) = if (isDispatchThread) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  fun invokeAndWait(runnable: Runnable, @Suppress("UNUSED_PARAMETER") state: ModalityState) = invokeAndWait(runnable)
  fun executeOnPooledThread(runnable: Runnable): Future<*> = pool.submit(runnable)

  /**
   * Read and write actions here just run under one lock on the application, so two read actions
   * never overlap, unlike the platform, where read actions run concurrently.
   */
  @Synchronized fun <T> runReadAction(computable: Computable<T>): T = computable.compute()
  @Synchronized fun runReadAction(runnable: Runnable) = runnable.run()
  @Synchronized fun <T> runWriteAction(computable: Computable<T>): T = computable.compute()
  @Synchronized fun runWriteAction(runnable: Runnable) = runnable.run()
}

object ApplicationManager {
  private var app: Application? = null

  @JvmStatic fun getApplication(): Application = app ?: synchronized(this) { app ?: Application().also { app = it } }
  @JvmStatic fun setApplication(application: Application) { app = application }
}

val application: Application get() = ApplicationManager.getApplication()

/** The modality of a UI task; this stand-in has a single one. */
class ModalityState private constructor() {
  companion object {
    private val ANY = ModalityState()
    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun defaultModalityState(): ModalityState = ANY
    @JvmStatic fun nonModal(): ModalityState = ANY
    @JvmField val NON_MODAL: ModalityState = ANY
  }
}

// Stand-in for the host platform: a read action run off the UI thread, dropped when it expires, its result handed to the UI thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import javax.swing.SwingUtilities

class NonBlockingReadAction<T> internal constructor(private val task: Callable<T>) {
  private var expired: () -> Boolean = { false }
  private var onUi: ((T) -> Unit)? = null

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = apply { expired = condition }
  /** This stand-in has no uncommitted documents. */
  fun withDocumentsCommitted(@Suppress("UNUSED_PARAMETER") project: Project): NonBlockingReadAction<T> = this
  fun finishOnUiThread(@Suppress("UNUSED_PARAMETER") modality: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> = apply { onUi = consumer }

  fun submit(executor: Executor): CompletableFuture<T?> = CompletableFuture.supplyAsync({
    if (expired()) null else ApplicationManager.getApplication().runReadAction(com.intellij.openapi.util.Computable { task.call() })
  }, executor).thenApply { result ->
    if (result != null || !expired()) onUi?.let { SwingUtilities.invokeLater { if (!expired()) it(result as T) } }
    result
  }
}

object ReadAction {
  @JvmStatic fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)
  @JvmStatic fun nonBlocking(task: Runnable): NonBlockingReadAction<Void?> = NonBlockingReadAction { task.run(); null }
}

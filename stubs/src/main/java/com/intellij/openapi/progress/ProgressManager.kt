// Stand-in for the host platform: cancellation of long work (an interrupted thread counts as cancelled).
package com.intellij.openapi.progress

class ProcessCanceledException : RuntimeException()

class ProgressManager {
  companion object {
    @JvmStatic fun checkCanceled() {
      if (Thread.currentThread().isInterrupted) throw ProcessCanceledException()
    }
  }
}

/** Runs [block] to completion on this thread; cancelled when the thread is interrupted. */
fun <T> runBlockingCancellable(block: suspend kotlinx.coroutines.CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)

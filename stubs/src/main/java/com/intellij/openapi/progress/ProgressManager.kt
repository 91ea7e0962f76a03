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

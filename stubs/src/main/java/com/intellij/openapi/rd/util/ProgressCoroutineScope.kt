// Stand-in for the host platform: a coroutine scope of a task shown with progress.
package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope

class ProgressCoroutineScope(scope: CoroutineScope) : CoroutineScope by scope {
  @Volatile var text: String? = null
  @Volatile var fraction: Double = 0.0
}


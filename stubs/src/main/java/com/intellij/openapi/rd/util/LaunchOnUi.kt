// Stand-in for the host platform: coroutines started on the UI thread for as long as a lifetime lasts.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block)

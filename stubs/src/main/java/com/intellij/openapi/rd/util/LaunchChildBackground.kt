// Stand-in for the host platform: a child coroutine on the background pool.
package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchChildBackground(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block = block)

// Stand-in for the host platform: coroutines for property changes and background work bound to a lifetime.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Runs [handler] in a coroutine on [context] for each value, while [lifetime] lasts. */
fun <T> IPropertyView<T>.adviseSuspend(lifetime: Lifetime, context: CoroutineContext, handler: suspend (T) -> Unit) =
  advise(lifetime) { value -> lifetime.launch(context) { handler(value) } }

/** Background work that lasts while the lifetime does. */
fun Lifetime.launchNonUrgentBackground(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block)

/** A child coroutine on the UI thread. */
fun CoroutineScope.launchChildOnUi(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block = block)

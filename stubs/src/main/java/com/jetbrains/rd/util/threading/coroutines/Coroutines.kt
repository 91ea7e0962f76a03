// Stand-in for the host platform (rd): coroutines bound to lifetimes, awaiting a property's value.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun Lifetime.launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
  launch(context, block)

/** Suspends until the property holds a value meeting [condition] (the current one counts) and returns it. */
suspend fun <T> IPropertyView<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, condition: (T) -> Boolean = { true }): T {
  val result = CompletableDeferred<T>()
  val nested = lifetime.createNested()
  try {
    advise(nested) { if (condition(it)) result.complete(it) }
    return result.await()
  }
  finally {
    nested.terminate()
  }
}

/** Runs [action] in a coroutine scope that is cancelled when [lifetime] ends. */
suspend fun <T> lifetimedCoroutineScope(lifetime: Lifetime, action: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.coroutineScope {
  val job = coroutineContext[Job]!!
  if (!lifetime.onTerminationIfAlive { job.cancel() }) job.cancel()
  action()
}

// Stand-in for the host platform (rd): lifetimes of disposables.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val lifetimes = WeakHashMap<Disposable, LifetimeDefinition>()

/** A lifetime that ends when this disposable is disposed. */
val Disposable.lifetime: Lifetime
  get() = synchronized(lifetimes) {
    lifetimes.getOrPut(this) {
      LifetimeDefinition().also { def -> Disposer.register(this, object : Disposable { override fun dispose() = def.terminate() }) }
    }
  }

/** A future completed after [delay]. */
fun delayFuture(delay: java.time.Duration): java.util.concurrent.CompletableFuture<Unit> =
  java.util.concurrent.CompletableFuture.supplyAsync({ Unit }, java.util.concurrent.CompletableFuture.delayedExecutor(delay.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS))

/** rd logging through the IDE's loggers. */
object IdeaRdLoggerFactor : com.jetbrains.rd.util.ILoggerFactory {
  override fun getLogger(category: String): com.intellij.openapi.diagnostic.Logger = com.intellij.openapi.diagnostic.Logger.getInstance(category)
}

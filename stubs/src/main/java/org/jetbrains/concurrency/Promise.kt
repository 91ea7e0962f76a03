// Stand-in for the host platform: a promise of a value, done, rejected or cancelled later.
package org.jetbrains.concurrency

import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

/**
 * Unlike the platform, where Promise is an interface and setResult/setError belong to
 * AsyncPromise, this stub is one class over a CompletableFuture.
 */
open class Promise<T>(val future: CompletableFuture<T> = CompletableFuture()) {
  fun onSuccess(handler: (T) -> Unit): Promise<T> { future.thenAccept(handler); return this }
  fun onError(handler: (Throwable) -> Unit): Promise<T> {
    future.whenComplete { _, e -> if (e != null) handler(e.cause ?: e) }
    return this
  }
  fun setResult(value: T) { future.complete(value) }
  fun setError(error: Throwable) { future.completeExceptionally(error) }
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = Promise(CompletableFuture.completedFuture(value))
  @JvmStatic fun <T> rejectedPromise(message: String): Promise<T> = Promise<T>().also { it.setError(IllegalStateException(message)) }
  @JvmStatic fun <T> cancelledPromise(): Promise<T> = Promise<T>().also { it.setError(CancellationException()) }
}

/** A promise already done, with no value. */
@Suppress("UNCHECKED_CAST")
fun <T> resolvedPromise(): Promise<T> = Promise(CompletableFuture.completedFuture(null as T))

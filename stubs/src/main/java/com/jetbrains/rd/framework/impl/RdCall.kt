// Stand-in for the host platform (rd): a remote call answered by the handler the other side set, and its task.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

class RdCall<TReq, TRes> {
  @Volatile private var handler: ((Lifetime, TReq) -> TRes)? = null

  /** Sets the answering side's handler. */
  fun set(handler: (Lifetime, TReq) -> TRes) { this.handler = handler }
  fun set(handler: (TReq) -> TRes) = set { _, request -> handler(request) }

  /**
   * In this stub the handler runs at once on the calling thread, so the task is already complete
   * when it is returned, and a missing handler fails it immediately; in rd the request goes over
   * the protocol to the other side, and the task completes later.
   */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
    val task = RdTask<TRes>()
    val h = handler
    if (h == null) task.fail(IllegalStateException("No handler for the call"))
    else try { task.set(h(lifetime, request)) } catch (e: Throwable) { task.fail(e) }
    return task
  }

  /** Starts the call and hands its result to [handler] on [scheduler], unless [lifetime] ended first. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {
    start(lifetime, request).future.whenComplete { value, error ->
      val result: RdTaskResult<TRes> = when {
        !lifetime.isAlive || error is java.util.concurrent.CancellationException -> RdTaskResult.Cancelled
        error != null -> RdTaskResult.Fault(error)
        else -> RdTaskResult.Success(value)
      }
      scheduler.queue { handler(result) }
    }
  }

  fun start(request: TReq): RdTask<TRes> = start(Lifetime.Eternal, request)

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).future.await()
}

class RdTask<T> {
  val future = CompletableFuture<T>()
  val result: RdTaskResult<T>?
    get() = if (!future.isDone) null else try { RdTaskResult.Success(future.get()) } catch (e: Exception) { RdTaskResult.Fault(e.cause ?: e) }

  fun set(value: T) { future.complete(value) }
  fun fail(error: Throwable) { future.completeExceptionally(error) }

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

fun <T> RdTask<T>.startAndAdviseSuccess(handler: (T) -> Unit) { future.thenAccept(handler) }
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, handler: (TRes) -> Unit) = start(request).startAndAdviseSuccess(handler)

/** A remote call whose handler answers with a task it completes later. */
class RdTaskCall<TReq, TRes> {
  @Volatile private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }

  /** Sets the handler, run on [handlerScheduler] when one is given. */
  fun set(@Suppress("UNUSED_PARAMETER") cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    if (handlerScheduler == null) { this.handler = handler; return }
    this.handler = { lifetime, request ->
      RdTask<TRes>().also { task ->
        handlerScheduler.queue { try { handler(lifetime, request).future.whenComplete { v, e -> if (e != null) task.fail(e) else task.set(v) } } catch (e: Throwable) { task.fail(e) } }
      }
    }
  }

  // With no scheduler given, the handler runs on the calling thread, and a missing handler fails
  // the task at once; in rd the request is answered by the other side over the protocol.
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    handler?.invoke(lifetime, request) ?: RdTask<TRes>().also { it.fail(IllegalStateException("No handler for the call")) }
}

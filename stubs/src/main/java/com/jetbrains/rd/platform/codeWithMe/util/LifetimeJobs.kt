// Stand-in for the host platform (rd): jobs bound to a lifetime, and joining threads when it ends.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Launches [block]; when the lifetime ends, [beforeJoin] gets the job (to cancel it softly, close resources)
 * and the ending waits up to [timeout] for the job to finish.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(name: String, timeout: Duration, beforeJoin: (Job) -> Unit,
                                                            context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
  val job = CoroutineScope(context + CoroutineName(name)).launch(block = block)
  onTermination {
    beforeJoin(job)
    runBlocking { withTimeoutOrNull(timeout) { job.join() } }
  }
  return job
}

object ThreadUtil {
  /** Interrupts [thread] and waits up to a second for it to end. */
  fun gracefullyJoinThread(thread: Thread) {
    thread.interrupt()
    thread.join(1000)
  }
}

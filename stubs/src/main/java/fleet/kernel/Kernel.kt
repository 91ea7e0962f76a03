// Stand-in for the host platform: the transactor whose clock advances as changes arrive, and waiting for a clock.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

class Transactor(val clock: MutableStateFlow<Map<String, Long>> = MutableStateFlow(emptyMap())) : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : Exception(message)

fun db(): DB = DbContext.current().impl

/** Waits until the transactor of the coroutine has seen every entry of this clock. */
suspend fun CompressedVectorClock.await(timeoutMillis: Long = 10_000) {
  val transactor = coroutineContext[Transactor] ?: return
  try {
    withTimeout(timeoutMillis) { transactor.clock.first { seen -> clock.all { (k, v) -> (seen[k] ?: -1) >= v } } }
  }
  catch (e: TimeoutCancellationException) {
    throw TimedOutWaitingForClockException("clock $clock not reached")
  }
}

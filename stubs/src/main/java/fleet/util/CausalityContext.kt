// Stand-in for the host platform: a compressed vector clock and the context element that turns causality off.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext

@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>)

object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*> get() = this
}

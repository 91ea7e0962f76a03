// Stand-in for the host platform: the client's vector clock in a database snapshot.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.CompressedVectorClock

class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

fun getClientClock(db: DB): VectorClock? = db.clientClock

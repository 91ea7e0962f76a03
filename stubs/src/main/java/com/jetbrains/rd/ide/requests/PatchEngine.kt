// Stand-in for the host platform (rd): the engine that gathers a client's changes into patch sessions, one open at a time.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import kotlinx.coroutines.CompletableDeferred

class ChangeScope {
  private val items = ArrayList<RdPatchItem>()
  fun pushChange(item: RdPatchItem) = synchronized(items) { items.add(item); Unit }
  internal fun takeAll(): List<RdPatchItem> = synchronized(items) { items.toList().also { items.clear() } }
}

class PatchSession(val description: String) {
  val changeScope: ChangeScope = ChangeScope()
  private val completed = CompletableDeferred<Unit>()

  fun buildPatchAndClear(): RdPatch = RdPatch(description, changeScope.takeAll())
  suspend fun awaitCompleted() = completed.await()
  internal fun complete() { completed.complete(Unit) }
}

open class PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()

  val currentSession: PatchSession? get() = synchronized(sessions) { sessions.lastOrNull() }
  val hasActivePatch: Boolean get() = currentSession != null
  val currentChangeScope: ChangeScope get() = (currentSession ?: error("No active patch session")).changeScope

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) LOG.error(message)
  }

  /** Opens a session; closing the token closes it. [owner]: who asked, for the log. */
  fun openAccumulatingSession(@Suppress("UNUSED_PARAMETER") isCommand: Boolean, description: String, owner: Any? = null): SessionToken {
    val session = PatchSession(description)
    synchronized(sessions) { sessions.addLast(session) }
    LOG.debug("Patch session opened: $description${owner?.let { " for $it" } ?: ""}")
    return SessionToken(this, session)
  }

  fun closeCurrentSession(reason: String) {
    val session = synchronized(sessions) { sessions.removeLastOrNull() } ?: return
    LOG.debug("Patch session closed: $reason")
    session.complete()
  }

  internal fun close(session: PatchSession) {
    if (synchronized(sessions) { sessions.remove(session) }) session.complete()
  }

  private companion object {
    val LOG = Logger.getInstance(PatchEngine::class.java)
  }
}

class RdPatchEngine : PatchEngine()

class SessionToken(private val engine: PatchEngine, val session: PatchSession) : AutoCloseable {
  override fun close() = engine.close(session)
}

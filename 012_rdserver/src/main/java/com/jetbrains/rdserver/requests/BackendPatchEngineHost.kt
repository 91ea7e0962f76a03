package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope

/** A client's patch engine, and the scope its patch sessions run in (ends with the client's session). */
class BackendPatchEngineHost(session: ClientAppSession) {
  val engine: PatchEngine = RdPatchEngine()
  val scope: CoroutineScope = session.coroutineScope

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}

val ClientAppSession.engine: PatchEngine
  @JvmName("engine") get() = BackendPatchEngineHost.getInstance(this).engine

fun ClientAppSession.getEngine(): PatchEngine = engine

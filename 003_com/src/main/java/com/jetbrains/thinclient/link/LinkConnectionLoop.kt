package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.session.ThinClientConnector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job
import java.net.URI
import kotlin.jvm.internal.Ref

/** A request to the link loop. */
sealed interface LinkRequest

/** What a link needs to connect: who connects, and where to. */
class ConnectionFlowArguments(val userName: String, val uri: URI)

/** Follows the link requests of [requests]: one connection at a time, repointed or dropped as they say. */
class LinkConnectionLoop(val userName: String, private val requests: Flow<LinkRequest>) {
  /** A running connection and the settings it follows. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionSettings>, val job: Job)

  object Disconnect : LinkRequest

  class NewConnection(val url: URI) : LinkRequest

  @Volatile private var loop: Job? = null

  suspend fun runConnectionTrackerLoop(scope: CoroutineScope) {
    coroutineScope {
      loop = coroutineContext.job
      requests.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this@LinkConnectionLoop, scope))
    }
  }

  fun terminate() {
    loop?.cancel()
  }

  companion object {
    val logger: Logger = logger<LinkConnectionLoop>()
  }
}

/** Starts the session of [connector] and keeps it connected to the settings of [urlFlow]. */
internal suspend fun runConnectionFlow(loop: LinkConnectionLoop, urlFlow: StateFlow<ConnectionSettings>, connector: ThinClientConnector) {
  connector.start()
  connector.initSession(urlFlow, loop.userName)
}

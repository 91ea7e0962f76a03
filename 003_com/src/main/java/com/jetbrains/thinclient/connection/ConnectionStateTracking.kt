package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.status.ConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/** While the client reconnects to [settings]' host, shows it as connecting whenever the transport loses its wire. */
internal suspend fun ConnectionManager.trackConnectionState(settings: ConnectionSettings, scope: CoroutineScope): Nothing {
  val tracking = getContext().lifetime.createNested()
  try {
    getContext().transport.status().advise(tracking) { status ->
      if (status == null) ConnectionStatus.tracker.update(ConnectionStateKind.Connecting)
    }
    awaitCancellation()
  }
  finally {
    tracking.terminate()
  }
}

package com.jetbrains.thinclient.gatewayLink

import com.intellij.openapi.application.ModernApplicationStarter
import com.jetbrains.thinclient.link.LinkConnectionLoop
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flowOf
import java.net.URI

/** Opens a link to a host: `thinClient URI [USER]` connects the client to the host at URI. */
class GatewayLinkHandler : ModernApplicationStarter() {
  lateinit var linkConnectionLoop: LinkConnectionLoop
    private set

  override val commandName: String get() = "thinClient"

  override suspend fun start(args: List<String>) {
    val link = URI(args[0])
    linkConnectionLoop = LinkConnectionLoop(args.getOrElse(1) { System.getProperty("user.name") },
                                            flowOf(LinkConnectionLoop.NewConnection(link)))
    coroutineScope { TrackerLoopCoroutine(this@GatewayLinkHandler).runTracker(this) }
  }
}

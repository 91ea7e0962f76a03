// Stand-in for the host platform: the IDE's own starter, which would open the IDE frame; here it opens nothing.
package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.diagnostic.Logger

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    Logger.getInstance(IdeStarter::class.java).info("IDE started with $args")
  }
}

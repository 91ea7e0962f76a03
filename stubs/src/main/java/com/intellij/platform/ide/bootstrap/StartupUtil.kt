// Stand-in for the host platform: start-up state; completed by the launcher once the app is up.
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

object StartupUtil {
  /** Completes with true on the first start of this installation. */
  @JvmField val isInitialStart: CompletableDeferred<Boolean> = CompletableDeferred()
}

/*
 * Forwards one navigation request to the binding and suspends until navigateSuspending returns;
 * nothing is returned.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation

private class NavigateTask(private val binding: BackendProjectViewPaneBinding, private val navigationRequest: RdProjectViewNavigation) {

  suspend fun run(): Unit {
    binding.navigateSuspending(navigationRequest)
  }
}

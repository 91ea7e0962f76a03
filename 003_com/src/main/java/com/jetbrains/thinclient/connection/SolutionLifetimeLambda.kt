/*
 * Suspending lambda that runs a SolutionScopeLambda for one solution entry inside a coroutine
 * scope tied to the given lifetime.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import kotlinx.coroutines.CoroutineScope

private class SolutionLifetimeLambda(
  private val lifetime: Lifetime,
  private val owner: SolutionManager,
  private val entry: Map.Entry<Int, Solution>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Binding the block to lifetime means ending that lifetime cancels the SolutionScopeLambda
    // work.
    lifetimedCoroutineScope(lifetime, SolutionScopeLambda(owner, entry))
  }
}

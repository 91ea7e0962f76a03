package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope

/** Runs the client's work for each solution the host opens, in a scope that ends with the solution. */
interface SolutionManager {
  suspend fun runSolution(scope: CoroutineScope, id: Int, solution: Solution)
}

internal class SolutionScopeLambda(
  private val owner: SolutionManager,
  private val entry: Map.Entry<Int, Solution>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    owner.runSolution(scope, entry.key, entry.value)
  }
}

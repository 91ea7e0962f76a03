/*
 * Gathers debug data keyed by source range: debug statements, block states and reached ranges.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.intellij.openapi.util.TextRange

data class InterpreterDebugInfo<S>(
  val allDebugStateStatements: MutableSet<TextRange> = linkedSetOf(),
  val blockStates: MutableMap<TextRange, S?> = linkedMapOf(),
  val reachable: MutableSet<TextRange> = linkedSetOf()
) {
  fun add(other: InterpreterDebugInfo<S>) {
    allDebugStateStatements.addAll(other.allDebugStateStatements)
    blockStates.putAll(other.blockStates)
    reachable.addAll(other.reachable)
  }

  /**
   * Debug statements never marked reachable, recomputed on each read.
   */
  val unreachableDebugStatements: Set<TextRange> get() = allDebugStateStatements - reachable
}

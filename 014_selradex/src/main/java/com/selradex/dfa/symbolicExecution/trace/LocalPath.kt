/*
 * Records how a value reached its current place without branching, as an immutable, ordered list
 * of steps. plus returns a new path with the step appended, and two paths are equal when their
 * steps match in order. Each step carries the text range of where it came from: a parameter, an
 * assignment, a call or a comparison with nil.
 */
package com.selradex.dfa.symbolicExecution.trace

import com.intellij.openapi.util.TextRange
import com.selradex.dfa.symbolicExecution.interpreter.SymbolicExpression

/** The steps a value took without branching, e.g. from a parameter through assignments. */
class LocalPath private constructor(val steps: List<LocalStep>) {
  operator fun plus(step: LocalStep): LocalPath = LocalPath(steps + step)
  override fun equals(other: Any?): Boolean = other is LocalPath && other.steps == steps
  override fun hashCode(): Int = steps.hashCode()
  override fun toString(): String = steps.joinToString(" -> ")

  companion object {
    fun of(vararg steps: LocalStep): LocalPath = LocalPath(steps.toList())
  }
}

sealed class LocalStep {
  abstract val range: TextRange
  data class ParamSource(override val range: TextRange) : LocalStep()
  data class AssignmentSource(override val range: TextRange) : LocalStep()
  data class CallSource(val call: SymbolicExpression.CallExpr, override val range: TextRange) : LocalStep()
  data class ComparisonWithNilConditionSource(override val range: TextRange) : LocalStep()
}

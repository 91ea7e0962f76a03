/*
 * Pairs each value of type T in these SymbolicValues with the restriction reported for it.
 */
package com.selradex.dfa.symbolicExecution.interpreter

// where should we put this?
inline fun <reified T : SymbolicExpression> SymbolicValues.getSymbolicExpressions(): List<Pair<T, ConstantValueSet>> {
  return mapNotNull { value ->
    if (value is T) {
      value to getRestriction(value)
    }
    else {
      null
    }
  }
}

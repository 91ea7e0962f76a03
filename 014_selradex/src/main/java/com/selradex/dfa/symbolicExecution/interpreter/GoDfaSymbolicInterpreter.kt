/*
 * Helpers for the symbolic interpreter. evalIrExpr turns an IR expression into SymbolicValues:
 * bool and int constants and nilness markers become constants, while strings, opaque values,
 * unknown expressions and unbound variables become Unknown expressions tagged with an origin text.
 * Other functions mark call results and parameters as Invalidated in a State's restrictions, and
 * read integer bounds when every possible value is a known integer.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.translator.IrNilnessConstant
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrStringConstant
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrValueConstant
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr

/**
 * Marks every call return value and parameter symbol held in values as Invalidated in the current
 * state's restrictions.
 */
internal fun invalidateSymbols(values: SymbolicValues, currentState: State) {
  values.getSymbolicExpressions<SymbolicExpression.CallReturnValue>().forEach { (symbol, _) ->
    currentState.restrictions.restrict(symbol, Restriction.Invalidated as Restriction<ConstantValue>)
  }
  values.getSymbolicExpressions<SymbolicExpression.Parameter>().forEach { (symbol, _) ->
    currentState.restrictions.restrict(symbol, Restriction.Invalidated as Restriction<ConstantValue>)
  }
}

/**
 * For call results of calls with multiple results, invalidates the result
 * once the last result of the same call is known to be not `nil` or `false`.
 */
internal fun invalidateCallReturnValuesIfNeeded(values: SymbolicValues, currentState: State) {
  values.getSymbolicExpressions<SymbolicExpression.CallReturnValue>().forEach { (retVal, _) ->
    if (retVal.call.returnArity > 1) {
      // Builds the symbol for the call's last result; for a call returning 3 values this is index
      // 2.
      val lastResultIndex = SymbolicExpression.CallReturnValue(retVal.call.returnArity - 1, retVal.call)
      val nilness = currentState.restrictions.getRestriction(lastResultIndex)
      // Equality is used, so only a restriction exactly equal to one of these two triggers
      // invalidation.
      if (nilness == Restriction.Nilness.isNotNil() || nilness == Restriction.Bool.isFalse()) {
        currentState.restrictions.restrict(retVal, Restriction.Invalidated as Restriction<ConstantValue>)
      }
    }
  }
}

fun evalIrExpr(state: State, expr: IrExpr): SymbolicValues {
  return when (expr) {
    is IrNilnessConstant.Nil -> SymbolicValues.single(ConstantValue.Nilness.NIL)
    is IrNilnessConstant.NotNil -> SymbolicValues.single(ConstantValue.Nilness.NOT_NIL)
    is IrConstantExpr -> when (val const = expr.const) {
      is IrBoolConstant -> SymbolicValues.single(ConstantValue.Bool(const.value))
      is IrIntConstant -> SymbolicValues.single(ConstantValue.Integer(const.value))
      is IrStringConstant -> makeUnknownValue("str/\"${const.value}\"")
      is IrValueConstant -> makeUnknownValue("value/\"${const.value}\"")
    }
    is IrVarRefExpr -> {
      // A variable with no entry in the state gets a fresh Unknown named after it.
      state.get(expr.variable) ?: makeUnknownValue("var/${expr.variable}")
    }
    IrUnknownExpr -> makeUnknownValue(expr.toString())
  }
}

internal fun makeUnknownValue(origin: String): SymbolicValues {
  return SymbolicValues.single(SymbolicExpression.Unknown(origin))
}

/**
 * Returns null for string and value constants, in line with evalIrExpr treating those as Unknown.
 */
internal fun toConstantValue(expr: IrConstantExpr): ConstantValue? {
  return when (val const = expr.const) {
    is IrBoolConstant -> ConstantValue.Bool(const.value)
    is IrIntConstant -> ConstantValue.Integer(const.value)
    is IrStringConstant, is IrValueConstant -> null
  }
}

internal fun toConstantValueSet(value: ConstantValue): ConstantValueSet {
  return ConstantValueSet.single(value)
}

/**
 * Returns null when the values are not all bounded integer constants, or when the bounded set is
 * empty.
 */
internal fun findMinConstInteger(values: SymbolicValues): Long? {
  val integers = toConstantIntegerList(values) ?: return null
  return integers.minOfOrNull { it.number }
}

internal fun findMaxConstInteger(values: SymbolicValues): Long? {
  val integers = toConstantIntegerList(values) ?: return null
  return integers.maxOfOrNull { it.number }
}

/**
 * Yields null if the value set is unbounded or holds any non-integer; for example {1, 5} gives [1,
 * 5], while {1, true} gives null.
 */
private fun toConstantIntegerList(values: SymbolicValues): List<ConstantValue.Integer>? {
  val constants = values.toConstantValueSet().asBounded() ?: return null
  val integers = constants.filterIsInstance<ConstantValue.Integer>()
  if (integers.size != constants.size) return null
  return integers
}

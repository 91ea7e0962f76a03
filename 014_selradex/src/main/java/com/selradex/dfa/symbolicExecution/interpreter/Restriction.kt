package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.joinToSortedString
import com.selradex.dfa.symbolicExecution.common.merge

/** What is known of a symbol: one constant it equals, or nothing any more (invalidated). */
sealed class Restriction<out T> {
  object Invalidated : Restriction<Nothing>() { override fun toString() = "invalidated" }
  data class Value<T>(val value: T) : Restriction<T>() { override fun toString() = "$value" }

  object Nilness {
    fun isNotNil(): Restriction<ConstantValue> = Value(ConstantValue.Nilness.NOT_NIL)
  }

  object Bool {
    fun isFalse(): Restriction<ConstantValue> = Value(ConstantValue.Bool(false))
  }

  companion object {
    fun fromConstant(value: ConstantValue): Restriction<ConstantValue> = Value(value)
  }
}

/** Restrictions of call return values and parameters; once invalidated, a symbol stays invalidated. */
class SymbolicRestrictionHandler private constructor(private val restrictions: MutableMap<SymbolicExpression, Restriction<ConstantValue>>) {
  constructor() : this(LinkedHashMap())

  fun restrict(symbol: SymbolicExpression, restriction: Restriction<ConstantValue>) {
    if (restrictions[symbol] != Restriction.Invalidated) restrictions[symbol] = restriction
  }

  fun getRestriction(symbol: SymbolicExpression): Restriction<ConstantValue>? = restrictions[symbol]

  /** A symbol restricted differently on the two paths is invalidated. */
  fun merge(other: SymbolicRestrictionHandler): SymbolicRestrictionHandler =
    SymbolicRestrictionHandler(restrictions.merge(other.restrictions) { l, r -> if (l == r) l else Restriction.Invalidated }.toMutableMap())

  fun copy(): SymbolicRestrictionHandler = SymbolicRestrictionHandler(LinkedHashMap(restrictions))

  override fun toString(): String = restrictions.entries.joinToSortedString { (s, r) -> "$s=$r" }
}

sealed class BlockResult<S> {
  class Success<S>(val state: S) : BlockResult<S>()
  class Unsatisfiable<S> : BlockResult<S>()
}

/*
 * Models the values a variable may hold during symbolic execution: nil or not-nil, booleans,
 * integers and symbolic values. Each value is paired with the set of constants it may still equal
 * and the local path it came along. ConstantValueSet stores either a finite set or the complement
 * of one, so intersect and union always give one of those two forms. SymbolicValues builds on it:
 * merging two branches takes the union of restrictions, and narrowing takes the intersection and
 * drops any value whose restriction becomes empty. Every operation returns a new object and leaves
 * the receiver unchanged.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.joinToSortedString
import com.selradex.dfa.symbolicExecution.common.merge
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.selradex.dfa.symbolicExecution.trace.LocalStep

/** A value a variable may hold: a constant or a symbolic expression. */
abstract class SymbolicValue

sealed class ConstantValue : SymbolicValue() {
  sealed class Nilness : ConstantValue() {
    object NIL : Nilness() { override fun toString() = "nil" }
    object NOT_NIL : Nilness() { override fun toString() = "NotNil" }
  }
  data class Bool(val value: Boolean) : ConstantValue() { override fun toString() = "$value" }
  data class Integer(val number: Long) : ConstantValue() { override fun toString() = "$number" }
}

/** A set of constants: the listed ones, or (negated) every constant but the listed ones. */
class ConstantValueSet private constructor(private val values: Set<ConstantValue>, private val negated: Boolean) {
  fun negate(): ConstantValueSet = ConstantValueSet(values, !negated)
  fun asBounded(): Set<ConstantValue>? = if (negated) null else values
  fun toSingle(): ConstantValue? = if (!negated && values.size == 1) values.single() else null
  fun isEmpty(): Boolean = !negated && values.isEmpty()
  /**
   * Membership flips with negated: in not{nil}, NOT_NIL is found because false != true, while nil
   * is not found.
   */
  operator fun contains(value: ConstantValue): Boolean = (value in values) != negated

  /**
   * For two bounded sets this is the plain intersection; a bounded set with a complement removes
   * the complement's listed values; two complements give the complement of their union. Example:
   * {nil, NotNil} intersect not{nil} gives {NotNil}.
   */
  fun intersect(other: ConstantValueSet): ConstantValueSet = when {
    !negated && !other.negated -> ConstantValueSet(values intersect other.values, false)
    !negated -> ConstantValueSet(values - other.values, false)
    !other.negated -> ConstantValueSet(other.values - values, false)
    else -> ConstantValueSet(values + other.values, true)
  }

  /**
   * This is the dual of intersect: a bounded A with the complement of B gives the complement of B
   * minus A, and two complements give the complement of their intersection. Example: {nil} union
   * not{nil, NotNil} gives not{NotNil}.
   */
  fun union(other: ConstantValueSet): ConstantValueSet = when {
    !negated && !other.negated -> ConstantValueSet(values + other.values, false)
    !negated -> ConstantValueSet(other.values - values, true)
    !other.negated -> ConstantValueSet(values - other.values, true)
    else -> ConstantValueSet(values intersect other.values, true)
  }

  override fun equals(other: Any?): Boolean = other is ConstantValueSet && other.values == values && other.negated == negated
  override fun hashCode(): Int = values.hashCode() * 31 + negated.hashCode()
  override fun toString(): String = (if (negated) "not" else "") + values.joinToSortedString { it.toString() }.let { "{$it}" }

  companion object {
    /**
     * ALL is the complement of nothing; empty() negates it into a bounded empty set, which is the
     * only form isEmpty reports as true.
     */
    private val ALL = ConstantValueSet(emptySet(), true)
    fun single(value: ConstantValue): ConstantValueSet = ConstantValueSet(setOf(value), false)
    fun all(): ConstantValueSet = ALL
    fun empty(): ConstantValueSet = ALL.negate()
  }
}

/**
 * The values a variable may hold, each with the constants it is restricted to and the local path it
 * came along.
 */
class SymbolicValues private constructor(private val entries: Map<SymbolicValue, Entry>) : AbstractCollection<SymbolicValue>() {
  /**
   * path stays null until a step is added or a path is set.
   */
  private data class Entry(val restriction: ConstantValueSet, val path: LocalPath?)

  override val size: Int get() = entries.size
  override fun iterator(): Iterator<SymbolicValue> = entries.keys.iterator()

  /**
   * A value that is not present gets the empty set, the same answer as for a value with no
   * constants left.
   */
  fun getRestriction(value: SymbolicValue): ConstantValueSet = entries[value]?.restriction ?: ConstantValueSet.empty()

  /**
   * A value found in both maps gets the union of its two restrictions and keeps the left path when
   * there is one, otherwise the right.
   */
  fun merge(other: SymbolicValues): SymbolicValues =
    SymbolicValues(entries.merge(other.entries) { l, r -> Entry(l.restriction.union(r.restriction), l.path ?: r.path) })

  /**
   * Every entry is narrowed, and entries left empty are dropped. Example: {p in all, nil}
   * intersect not{nil} keeps p in not{nil} and removes nil, since {nil} minus {nil} is empty.
   */
  fun intersect(restriction: ConstantValueSet): SymbolicValues =
    SymbolicValues(entries.mapValues { (_, e) -> e.copy(restriction = e.restriction.intersect(restriction)) }.filterValues { !it.restriction.isEmpty() })

  fun subtract(value: ConstantValue): SymbolicValues = intersect(ConstantValueSet.single(value).negate())

  /**
   * The fold starts from the empty set, so having no entries gives an empty set.
   */
  fun toConstantValueSet(): ConstantValueSet = entries.values.fold(ConstantValueSet.empty()) { acc, e -> acc.union(e.restriction) }

  /**
   * An entry without a path starts a fresh path holding just this step.
   */
  fun addLocalStep(step: LocalStep): SymbolicValues = SymbolicValues(entries.mapValues { (_, e) -> e.copy(path = (e.path ?: LocalPath.of()) + step) })

  fun setLocalPath(path: LocalPath): SymbolicValues = SymbolicValues(entries.mapValues { (_, e) -> e.copy(path = path) })

  fun getLocalPath(value: SymbolicValue): LocalPath? = entries[value]?.path

  override fun toString(): String = entries.entries.joinToSortedString { (v, e) ->
    if (v is ConstantValue || e.restriction == ConstantValueSet.all()) "$v" else "$v in ${e.restriction}"
  }.let { "{$it}" }

  companion object {
    /**
     * A constant is restricted to itself; any other value starts unrestricted.
     */
    fun single(value: SymbolicValue): SymbolicValues =
      SymbolicValues(mapOf(value to Entry(if (value is ConstantValue) ConstantValueSet.single(value) else ConstantValueSet.all(), null)))
    fun empty(): SymbolicValues = SymbolicValues(emptyMap())
  }
}

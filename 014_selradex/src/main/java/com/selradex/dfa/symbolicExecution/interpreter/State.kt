/*
 * Tracks the symbolic value of each variable, the set of leaked variables and the restriction
 * handler for one interpreter state. A leaked variable is never read from the map: reads give a
 * fresh unknown value named after it, and writes hand the value to invalidateSymbols instead of
 * storing it. merge joins two states by merging per-variable values, uniting leaks and merging
 * restrictions, while copy rebuilds the map and set so later writes do not touch the source.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.merge
import com.selradex.dfa.symbolicExecution.common.joinToSortedString
import com.selradex.dfa.translator.isTmpVar
import com.intellij.rml.dfa.ir.ast.IrVarID

class State private constructor(
    private val vars: MutableMap<IrVarID, SymbolicValues>,
    private val varLeaks: MutableSet<IrVarID>,
    val restrictions: SymbolicRestrictionHandler,
) {

    constructor() : this(mutableMapOf(), mutableSetOf(), SymbolicRestrictionHandler())

    operator fun get(varId: IrVarID): SymbolicValues? {
        // a leaked variable may be changed from outside, so its value is always unknown
        return when {
            varId in varLeaks -> makeLeakedUnknownValue(varId)
            else -> vars[varId]
        }
    }

    operator fun set(varId: IrVarID, value: SymbolicValues) {
        when {
            // The value is not recorded; it is passed with this state to invalidateSymbols.
            varId in varLeaks -> invalidateSymbols(value, this)
            else -> vars[varId] = value
        }
    }

    fun markVarLeak(varId: IrVarID) {
        // No method removes a leak, so a value stored earlier for this variable stays in the map
        // but is never returned by get again.
        varLeaks += varId
    }

    fun merge(other: State): State {
        val newVars = vars.merge(other.vars) { left, right -> left.merge(right) }.toMutableMap()
        val newRestrictions = restrictions.merge(other.restrictions)
        // A variable leaked on either side stays leaked in the result.
        val newVarLeaks = (varLeaks + other.varLeaks).toMutableSet()
        return State(newVars, newVarLeaks, newRestrictions)
    }

    fun copy(): State = State(vars.toMutableMap(), varLeaks.toMutableSet(), restrictions.copy())

    private fun makeLeakedUnknownValue(varId: IrVarID): SymbolicValues = makeUnknownValue("leak/$varId")

    override fun toString(): String {
        val varsString = vars.keys
            .filterNot { isTmpVar(it) }
            .map { it to get(it)!! }
            .joinToSortedString(transform = { (varId, values) -> "$varId=$values" })

        return "vars={$varsString}, restrictions={$restrictions}"
    }

}

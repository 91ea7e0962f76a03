/*
 * Models symbolic values as a sealed hierarchy: function parameters, values returned by calls, and
 * unknowns tagged with their origin. Parameter equality uses only idx, so the same index with
 * different pretty names compares equal. CallExpr is not itself a value; it is identified by its
 * source range, and CallReturnValue picks one of its results by index.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.intellij.openapi.util.TextRange

sealed class SymbolicExpression: SymbolicValue() {

    class Parameter(val idx: Int, val prettyName: String? = null) : SymbolicExpression() {
        override fun toString() = "<$prettyName>"
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is Parameter)
                return false
            return this.idx == other.idx
        }

        override fun hashCode(): Int {
            return idx.hashCode()
        }
    }


    class CallExpr(val range: TextRange, val args: List<SymbolicValues>, val returnArity: Int, val prettyName: String?) {
        override fun toString(): String {
            // Without a pretty name the call prints as its text range.
            val name = prettyName ?: "$range"
            return "$name(${args.joinToString()})"
        }
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is CallExpr)
                return false
            return this.range == other.range
        }

        override fun hashCode(): Int {
            return range.hashCode()
        }
    }

    data class CallReturnValue(val idx: Int, val call: CallExpr) : SymbolicExpression() {
        override fun toString(): String = when {
            // Single-result calls print without an index.
            call.returnArity == 1 -> "<$call>"
            else -> "<$call>[$idx]"
        }

        /**
         * The last result of a multi-result call counts as error-like: with returnArity 3, only
         * idx 2 qualifies; returnArity 1 never does.
         */
        fun isErrorLikeValue(): Boolean = call.returnArity > 1 && idx == call.returnArity - 1
    }

    class Unknown(private val origin: String) : SymbolicExpression() {
        /**
         * Uses default identity equality, so two unknowns with the same origin are still unequal.
         */
        override fun toString() = "unknown($origin)"
    }

}

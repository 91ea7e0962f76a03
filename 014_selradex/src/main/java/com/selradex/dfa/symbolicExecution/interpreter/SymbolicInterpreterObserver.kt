/*
 * Callbacks fired around statements, function entry and exit, and calls, each given the current
 * State; every method has an empty body, so implementers override only the hooks they need.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrStatement

interface SymbolicInterpreterObserver {

    fun beforeStatement(state: State, stmt: IrStatement) {}

    fun afterStatement(state: State, stmt: IrStatement) {}

    fun processFunctionEntry(state: State, decl: IrFunctionDecl) {}

    fun processFunctionExit(state: State, decl: IrFunctionDecl) {}

    fun handleCall(state: State, call: SymbolicExpression.CallExpr) {}

}

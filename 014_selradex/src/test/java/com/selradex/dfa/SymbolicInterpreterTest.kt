/*
 * Exercises the symbolic interpreter on hand-built control-flow graphs. The first test wires
 * blocks and jumps for a nil check followed by a loop, subscribes an observer that records calls
 * and counts loop-body visits, then checks which debug statements are unreachable and the state
 * stored at one of them. The second test merges two integer states and checks comparison
 * satisfiability against the merged values.
 */
package com.selradex.dfa

import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.*
import com.intellij.rml.dfa.ir.cfg.*
import com.selradex.dfa.symbolicExecution.interpreter.*
import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrStopExecutionStmt
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class SymbolicInterpreterTest {
  /**
   * A one-character location starting at the given offset.
   */
  private fun loc(at: Int) = IrLocation(TextRange(at, at + 1))
  private val x = IrVarID("x"); private val v = IrVarID("v"); private val err = IrVarID("err")
  private fun ref(id: IrVarID) = IrVarRefExpr(id, loc(0))
  /**
   * Compares a variable with an expression at a fixed location.
   */
  private fun cmp(id: IrVarID, kind: IrEqualityKind, c: IrExpr) = IrComparisonCondition(ref(id), c, kind, loc(0))
  private fun block(vararg s: IrStatement) = IrCFGBlock(s.toMutableList())

  @Test
  fun narrowsNilnessAndFindsUnreachableDebugStatements() {
    // x := &T{}; v, err := g(); if err == nil { /*state*/ } else { panic() }; for { if x == nil { /*state*/ } }
    val b0 = block(IrAssignmentStmt(x, IrNilnessConstant.NotNil, loc(1)),
                   GoIrMultiAssignmentFromCallInstruction(listOf(v, err), listOf(TextRange(2, 3), TextRange(4, 5)), IrFunctionID("g"), emptyList(), loc(6)))
    // Branch where err is nil; its debug statement records the state there.
    val b1 = block(IrRequirementStmt(cmp(err, IrEqualityKind.EQ, IrNilnessConstant.Nil), loc(7)), GoDebugStateStatement(TextRange(10, 11)))
    // Branch where err is not nil, ending in a stop as panic would.
    val b2 = block(IrRequirementStmt(cmp(err, IrEqualityKind.NEQ, IrNilnessConstant.Nil), loc(8)), GoIrStopExecutionStmt(loc(9)))
    // Loop head; invalidating v here is what the observer counts as one visit.
    val loop = block(IrVarInvalidationStmt(v, loc(12)))
    // Reached only if x is nil, which the NotNil assignment in b0 rules out.
    val b4 = block(GoDebugStateStatement(TextRange(20, 21)))
    val exit = block()
    // b2 has no jump since it stops; the loop either enters b4, which jumps back, or leaves to
    // exit.
    val jumps = mapOf(b0 to IrConditionalJump(cmp(err, IrEqualityKind.EQ, IrNilnessConstant.Nil), b1, b2), b1 to IrUnconditionalJump(loop),
                      loop to IrConditionalJump(cmp(x, IrEqualityKind.EQ, IrNilnessConstant.Nil), b4, exit), b4 to IrUnconditionalJump(loop))
    val interpreter = SymbolicInterpreter(traceLocalPath = true)
    val calls = mutableListOf<String>(); var loopVisits = 0
    interpreter.subscribe(object : SymbolicInterpreterObserver {
      override fun handleCall(state: State, call: SymbolicExpression.CallExpr) { calls.add(call.toString()) }
      // Counts each visit to the loop head through its invalidation statement.
      override fun beforeStatement(state: State, stmt: IrStatement) { if (stmt is IrVarInvalidationStmt) loopVisits++ }
    })
    interpreter.interpret(IrFunctionDecl(IrFunctionID("f"), emptyList(), IrCfg(listOf(b0, b1, b2, loop, b4, exit), b0, exit, jumps)))

    // g() is seen once, from b0.
    assertEquals(listOf("g()"), calls)
    // The observed visits match the interpreter's own iteration count.
    assertEquals(interpreter.loopIterationCount, loopVisits)
    // Only b4's debug statement is unreachable; b1's is reached.
    assertEquals(setOf(TextRange(20, 21)), interpreter.debugInfo.unreachableDebugStatements)
    // At b1, err is result 1 of g() narrowed to nil, v is result 0, and x keeps NotNil.
    assertEquals("vars={err={<g()>[1] in {nil}}, v={<g()>[0]}, x={NotNil}}, restrictions={<g()>[1]=nil}",
                 interpreter.debugInfo.blockStates[TextRange(10, 11)].toString())
  }

  @Test
  fun comparesConstantSetsByBounds() {
    val y = IrVarID("y"); val z = IrVarID("z")
    val interpreter = SymbolicInterpreter(traceLocalPath = false)
    // A state where y and z each hold one integer constant.
    fun state(yv: Long, zv: Long) = State().also { it[y] = SymbolicValues.single(ConstantValue.Integer(yv)); it[z] = SymbolicValues.single(ConstantValue.Integer(zv)) }
    // Merged, y holds {3, 5} and z holds {6, 9}; the largest y, 5, is below the smallest z, 6.
    val merged = state(3, 6).merge(state(5, 9))
    // The boolean picks whether the condition is taken as true or false: y > z can never be true
    // here.
    assertFalse(interpreter.checkConditionSatisfiability(cmp(y, IrEqualityKind.GT, ref(z)), true, merged))
    // Taken as false, y > z is satisfiable.
    assertTrue(interpreter.checkConditionSatisfiability(cmp(y, IrEqualityKind.GT, ref(z)), false, merged))
    // y < z can hold, e.g. 3 < 6.
    assertTrue(interpreter.checkConditionSatisfiability(cmp(y, IrEqualityKind.LT, ref(z)), true, merged))
  }
}

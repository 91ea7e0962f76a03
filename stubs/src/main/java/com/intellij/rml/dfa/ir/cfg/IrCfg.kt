// Stand-in for the host platform: the control-flow graph of the data-flow IR and a builder of its regions.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarInvalidationStmt
import com.intellij.rml.dfa.ir.ast.IrVarMayBeNilAssumptionStmt
import com.intellij.rml.dfa.utils.graph.Graph

class IrCFGBlock(val instructions: MutableList<IrStatement> = ArrayList()) {
  override fun toString(): String = instructions.joinToString("; ", "[", "]")
}

sealed class IrJump
class IrUnconditionalJump(val nextBlock: IrCFGBlock) : IrJump()
class IrConditionalJump(val condition: IrCondition, val trueBranch: IrCFGBlock, val falseBranch: IrCFGBlock) : IrJump()

class IrControlFlowGraph(val graph: Graph<IrCFGBlock>)

class IrCfg(val blocks: List<IrCFGBlock>, val startBlock: IrCFGBlock, val exitBlock: IrCFGBlock, val jumps: Map<IrCFGBlock, IrJump>) {
  fun toControlFlowGraph(): IrControlFlowGraph = IrControlFlowGraph(Graph(blocks, blocks.associateWith { block ->
    when (val jump = jumps[block]) {
      is IrUnconditionalJump -> listOf(jump.nextBlock)
      is IrConditionalJump -> listOf(jump.trueBranch, jump.falseBranch)
      null -> emptyList()
    }
  }))

  val statements: List<IrStatement> get() = blocks.flatMap { it.instructions }
  override fun toString(): String = blocks.joinToString("\n")
}

/** Builds a region: statements go to the current block; a boolean-expression graph is spliced in. */
class IrCfgRegionBuilder {
  private val blocks = arrayListOf(IrCFGBlock())
  private val jumps = LinkedHashMap<IrCFGBlock, IrJump>()
  private var current = blocks[0]

  fun build(): IrCfg = IrCfg(blocks.toList(), blocks[0], current, jumps.toMap())

  fun addStatement(statement: IrStatement) { current.instructions.add(statement) }
  fun addAssignmentStmt(varId: IrVarID, expr: IrExpr, loc: IrLocation) = addStatement(IrAssignmentStmt(varId, expr, loc))
  fun addVarDereferenceStmt(varId: IrVarID, requireNotNullAfterDereference: Boolean, required: Boolean, loc: IrLocation) =
    addStatement(IrVarDereferenceStmt(varId, requireNotNullAfterDereference, required, loc))
  fun addVarInvalidationStmt(varId: IrVarID, loc: IrLocation) = addStatement(IrVarInvalidationStmt(varId, loc))
  fun addVarMayBeNilAssumptionStmt(varId: IrVarID, loc: IrLocation) = addStatement(IrVarMayBeNilAssumptionStmt(varId, loc))

  /** Jumps from the current block into [graph]; every exit of the graph continues in a new current block. */
  fun addBoolExprGraph(graph: IrCfg) {
    blocks.addAll(graph.blocks)
    jumps.putAll(graph.jumps)
    jumps[current] = IrUnconditionalJump(graph.startBlock)
    val next = IrCFGBlock()
    for (block in graph.blocks) if (block !in graph.jumps) jumps[block] = IrUnconditionalJump(next)
    blocks.add(next)
    current = next
  }
}

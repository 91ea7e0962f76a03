// Stand-in for the host platform: turns a boolean expression of &&, || and ! into a graph of conditional jumps
// whose two leaves get the expression's value.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt

enum class IrBoolExprKind { AND, OR, NOT, ATOM }

interface IrBoolExprProvider<E> {
  fun getKind(expr: E): IrBoolExprKind
  fun getOperands(expr: E): List<E>
  /** The condition of a leaf operand; statements its operands need go to [builder]. */
  fun translateAtom(expr: E, builder: IrCfgRegionBuilder): IrCondition
}

class IrBoolExprTranslator {
  fun <E> translate(expr: E, provider: IrBoolExprProvider<E>, leaf: IrCfgRegionBuilder.(Boolean) -> Unit): IrCfg {
    val blocks = ArrayList<IrCFGBlock>()
    val jumps = LinkedHashMap<IrCFGBlock, IrJump>()
    fun region(fill: IrCfgRegionBuilder.() -> Unit): IrCfg = IrCfgRegionBuilder().apply(fill).build().also { blocks.addAll(it.blocks); jumps.putAll(it.jumps) }
    fun requirement(condition: IrComparisonCondition?, target: IrCFGBlock) =
      IrCFGBlock(listOfNotNull(condition?.let { IrRequirementStmt(it, it.location) }).toMutableList()).also { blocks.add(it); jumps[it] = IrUnconditionalJump(target) }

    val join = IrCFGBlock()
    val onTrue = region { leaf(true) }.also { jumps[it.exitBlock] = IrUnconditionalJump(join) }
    val onFalse = region { leaf(false) }.also { jumps[it.exitBlock] = IrUnconditionalJump(join) }

    fun build(e: E, t: IrCFGBlock, f: IrCFGBlock): IrCFGBlock {
      val operands = provider.getOperands(e)
      return when (provider.getKind(e)) {
        IrBoolExprKind.AND -> build(operands[0], build(operands[1], t, f), f)
        IrBoolExprKind.OR -> build(operands[0], t, build(operands[1], t, f))
        IrBoolExprKind.NOT -> build(operands[0], f, t)
        IrBoolExprKind.ATOM -> {
          lateinit var condition: IrCondition
          val atom = region { condition = provider.translateAtom(e, this) }
          val comparison = condition as? IrComparisonCondition
          jumps[atom.exitBlock] = IrConditionalJump(condition, requirement(comparison, t),
            requirement(comparison?.let { IrComparisonCondition(it.left, it.right, it.kind.invert(), it.location) }, f))
          atom.startBlock
        }
      }
    }

    val entry = build(expr, onTrue.startBlock, onFalse.startBlock)
    blocks.add(join)
    return IrCfg(blocks, entry, join, jumps)
  }
}

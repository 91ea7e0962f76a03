package com.selradex.dfa.translator.global

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiComment
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarID

/** `v1, v2, ... = callee(args)`: each variable gets one result of the call. */
class GoIrMultiAssignmentFromCallInstruction(
  val lhs: List<IrVarID>, val lhsRanges: List<TextRange>, val callee: IrFunctionID, val arguments: List<IrExpr>, location: IrLocation,
) : IrStatement(location) {
  override fun toString(): String = "${lhs.joinToString()} = $callee(${arguments.joinToString()})"
}

/** A call that never returns (panic, os.Exit): the path ends here. */
class GoIrStopExecutionStmt(location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "stop"
}

class GoIrReturnStatement(val values: List<IrExpr>, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "return ${values.joinToString()}"
}

/** A `// state` comment: the analysis records the state it reaches there. */
class GoDebugStateStatement(val range: TextRange) : IrStatement(IrLocation(range)) {
  override fun toString(): String = "debug state $range"

  companion object {
    fun fromComment(comment: PsiComment): GoDebugStateStatement? =
      if (comment.text.orEmpty().removePrefix("//").trim() == "state") GoDebugStateStatement(comment.textRange) else null
  }
}

package com.selradex.dfa.translator

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrValueConstant
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID

/** The nilness constants of Global mode: nil and a value known not to be nil. */
sealed class IrNilnessConstant(name: String) : IrConstantExpr(IrValueConstant(name)) {
  object Nil : IrNilnessConstant("nil")
  object NotNil : IrNilnessConstant("NotNil")

  fun invert(): IrNilnessConstant = if (this == Nil) NotNil else Nil
}

sealed class GoAssignmentKind {
  object FAKE : GoAssignmentKind()
  data class DefaultInitialization(val range: TextRange) : GoAssignmentKind()
  data class Explicit(val lhsRange: TextRange, val rhsRange: TextRange) : GoAssignmentKind()
}

/** A strict dereference requires the variable not to be nil; a not-strict one does not. */
enum class GoDereferenceKind(private val strict: Boolean) {
  STRICT(true), NOT_STRICT(false);

  fun isNotStrict(): Boolean = !strict
}

/** Keys of what the translator stores on IR locations. */
class GoFunctionPsiToIrTranslator {
  companion object {
    val ASSIGNMENT_KIND: Key<GoAssignmentKind> = Key.create("go.dfa.assignment.kind")
    val DEREFERENCE_KIND: Key<GoDereferenceKind> = Key.create("go.dfa.dereference.kind")
  }
}

fun IrVarDereferenceStmt.getKind(): GoDereferenceKind = location.getUserData(GoFunctionPsiToIrTranslator.DEREFERENCE_KIND)
  ?: throw IllegalStateException("No dereference kind for $this")

fun toTextRange(location: IrLocation): TextRange = location.range ?: TextRange.EMPTY_RANGE

/** The id of a temporary variable made by [GoPsiMapper.makeTmpVar]. */
data class GoTmpVarKey(val index: Int) {
  override fun toString(): String = "tmp$index"
}

fun isTmpVar(varId: IrVarID): Boolean = varId.id is GoTmpVarKey

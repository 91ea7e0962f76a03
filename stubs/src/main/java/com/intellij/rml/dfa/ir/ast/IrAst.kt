// Stand-in for the host platform: data-flow IR declarations, expressions, constants, conditions and statements.
package com.intellij.rml.dfa.ir.ast

import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.cfg.IrCfg

class IrAttr(val prettyName: String?)

/** A variable, identified by [id]; [attr] carries its name for printing. */
class IrVarID(val id: Any, val attr: IrAttr = IrAttr(id.toString())) {
  override fun equals(other: Any?): Boolean = other is IrVarID && other.id == id
  override fun hashCode(): Int = id.hashCode()
  override fun toString(): String = attr.prettyName ?: id.toString()
}

class IrFunctionID(val id: Any, val attr: IrAttr = IrAttr(id.toString())) {
  override fun toString(): String = attr.prettyName ?: id.toString()
}

class IrVarDecl(val name: IrVarID, val location: IrLocation)

class IrFunctionDecl(val id: IrFunctionID, val parameters: List<IrVarDecl>, val body: IrCfg)

sealed class IrConstant {
  abstract val attr: Any?
  override fun toString(): String = attr.toString()

  companion object {
    @JvmStatic fun makeNullConst(): IrConstantExpr = IrConstantExpr(IrValueConstant(null))
    @JvmStatic fun makeBoolConst(value: Boolean): IrConstantExpr = IrConstantExpr(IrBoolConstant(value))
  }
}
data class IrBoolConstant(val value: Boolean) : IrConstant() { override val attr: Any get() = value; override fun toString() = "$value" }
data class IrIntConstant(val value: Long) : IrConstant() { override val attr: Any get() = value; override fun toString() = "$value" }
data class IrStringConstant(val value: String) : IrConstant() { override val attr: Any get() = value; override fun toString() = "\"$value\"" }
data class IrValueConstant(val value: Any?) : IrConstant() { override val attr: Any? get() = value; override fun toString() = "$value" }

sealed class IrExpr
open class IrConstantExpr(val const: IrConstant, val location: IrLocation = com.intellij.rml.dfa.ir.irEmptyLocation) : IrExpr() {
  override fun toString(): String = const.toString()
}
class IrVarRefExpr(val variable: IrVarID, val location: IrLocation) : IrExpr() {
  override fun toString(): String = variable.toString()
}
object IrUnknownExpr : IrExpr() {
  override fun toString(): String = "unknown"
}

enum class IrEqualityKind(val sign: String) {
  EQ("=="), NEQ("!="), LT("<"), GT(">"), LTEQ("<="), GTEQ(">="), FEQ("f=="), FNEQ("f!=");

  fun invert(): IrEqualityKind = when (this) {
    EQ -> NEQ; NEQ -> EQ; LT -> GTEQ; GTEQ -> LT; GT -> LTEQ; LTEQ -> GT; FEQ -> FNEQ; FNEQ -> FEQ
  }
  fun isEqualityGroup(): Boolean = this == EQ || this == NEQ
  fun isComparisonGroup(): Boolean = this == LT || this == GT || this == LTEQ || this == GTEQ
}

sealed class IrCondition(val location: IrLocation)
class IrComparisonCondition(val left: IrExpr, val right: IrExpr, val kind: IrEqualityKind, location: IrLocation) : IrCondition(location) {
  override fun toString(): String = "$left ${kind.sign} $right"
}
class IrConstantCondition(val branch: Boolean, location: IrLocation) : IrCondition(location) {
  override fun toString(): String = "$branch"
}
class IrCustomEvaluationCondition(location: IrLocation) : IrCondition(location)
class IrInstanceofCondition(val variable: IrVarID, location: IrLocation) : IrCondition(location)
class IrUnsupportedCondition(location: IrLocation) : IrCondition(location) {
  override fun toString(): String = "unsupported"
}

abstract class IrStatement(val location: IrLocation)
class IrAssignmentStmt(val result: IrVarID, val value: IrExpr, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "$result = $value"
}
class IrRequirementStmt(val condition: IrCondition, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "require $condition"
}
class IrStaticCallStmt(val result: IrVarID?, val callee: IrFunctionID, val arguments: List<IrExpr>, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "${result?.let { "$it = " } ?: ""}$callee(${arguments.joinToString()})"
}
class IrVarDereferenceStmt(val variable: IrVarID, val requireNotNullAfterDereference: Boolean, val required: Boolean, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "deref $variable"
}
class IrVarInvalidationStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "invalidate $variable"
}
class IrUncontrolledVarStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "uncontrolled $variable"
}
class IrVarMayBeNilAssumptionStmt(val variable: IrVarID, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "assume $variable may be nil"
}

/*
 * Helpers for translating Go PSI into the data-flow IR. GoPsiMapper turns elements into locations,
 * variable ids and fresh temporaries. The top-level functions classify types, strip parentheses,
 * fold constants and resolve references to variables, parameters and receivers.
 * GoExpressionVisitor adds to a region builder the statements an expression implies for nilness.
 * GoBoolExprProvider lets the builder split a condition at &&, || and ! before each atom is
 * translated.
 */
package com.selradex.dfa.translator

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.*
import com.intellij.rml.dfa.ir.cfg.IrBoolExprKind
import com.intellij.rml.dfa.ir.cfg.IrBoolExprProvider
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.translator.global.GoIrStopExecutionStmt
import com.selradex.psi.*
import com.selradex.psi.impl.GoExpressionEvaluator
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.GoStdlibUtil
import com.selradex.util.Value

/** Maps PSI to IR: locations are text ranges, variables are identified by their definitions. */
class GoPsiMapper {
  /**
   * Temporaries are numbered per mapper, giving tmp0, tmp1 and so on, so using one mapper for a
   * whole translation keeps their ids distinct.
   */
  private var tmpCount = 0

  /**
   * A location is identified by the element's text range.
   */
  fun getLocation(element: PsiElement): IrLocation = IrLocation(element.textRange)
  fun getVarID(variable: GoNamedElement): IrVarID = IrVarID(variable, IrAttr(variable.name))
  fun makeRefExpr(variable: GoNamedElement): IrVarRefExpr = IrVarRefExpr(getVarID(variable), getLocation(variable))
  /**
   * The id's key is a GoTmpVarKey rather than a PSI element, so it cannot equal the id of a named
   * variable.
   */
  fun makeTmpVar(element: PsiElement): IrVarID = GoTmpVarKey(tmpCount++).let { IrVarID(it, IrAttr(it.toString())) }
}

enum class IrType { Integer, Boolean, Other }

/**
 * Integer is checked before Boolean; any type that is neither becomes Other.
 */
private fun irTypeOf(type: GoType?, context: PsiElement): IrType = when {
  GoTypeUtil.isIntegerType(type, context) -> IrType.Integer
  GoTypeUtil.isBoolean(type, context) -> IrType.Boolean
  else -> IrType.Other
}

fun getVarType(variable: GoNamedElement): IrType = irTypeOf(variable.getGoType(null), variable)
fun GoExpression.getExprType(): IrType = irTypeOf(getGoType(null), this)

/**
 * Removes any depth of parentheses by recursion, so ((x)) gives x; empty parentheses give null.
 */
fun GoExpression.unwrapParentheses(): GoExpression? = if (this is GoParenthesizedExpr) expression?.unwrapParentheses() else this
fun GoExpression.evaluateExpression(): Value? = GoExpressionEvaluator.evaluateExpression(this)
fun GoExpression.isConstantExpression(): Boolean = evaluateExpression() != null

/**
 * The IR constant is chosen by the runtime type of the folded value: Boolean, Long and String get
 * typed constants, and anything else is wrapped as a generic value.
 */
fun makeConstExpr(value: Value): IrConstantExpr = IrConstantExpr(when (val v = value.value) {
  is Boolean -> IrBoolConstant(v)
  is Long -> IrIntConstant(v)
  is String -> IrStringConstant(v)
  else -> IrValueConstant(v)
})

/**
 * Only variables, parameters and receivers count; a reference to anything else, or one that does
 * not resolve, yields null.
 */
fun GoResolvable.getVariableOrParameterOrReceiverDefinitionFromReference(): GoNamedElement? =
  when (val target = resolve()) { is GoVarDefinition, is GoParamDefinition, is GoReceiver -> target as GoNamedElement; else -> null }

fun GoExpression.getVariableOrParameterOrReceiverDefinition(): GoNamedElement? =
  (unwrapParentheses() as? GoReferenceExpression)?.getVariableOrParameterOrReceiverDefinitionFromReference()

/**
 * Only named elements and expressions are asked for a type; any other element passes null to the
 * interface check.
 */
fun hasInterfaceType(element: PsiElement): Boolean = GoTypeUtil.isInterface(when (element) {
  is GoNamedElement -> element.getGoType(null)
  is GoExpression -> element.getGoType(null)
  else -> null
})

/**
 * Adds what evaluating an expression does to nilness: `&x` lets x leak, `*p` and `p.f` dereference p,
 * `panic(...)` and `os.Exit(...)` stop execution. Operands come first.
 */
class GoExpressionVisitor(
  private val builder: IrCfgRegionBuilder, private val mapper: GoPsiMapper, private val recursive: Boolean, private val config: GoDfaConfig,
) : PsiElementVisitor() {
  // When recursive is set, children are visited before the element itself, so the effects of
  // operands are added before the effect of the enclosing expression.
  override fun visitElement(element: PsiElement) {
    if (recursive) element.children.forEach { it.accept(this) }
    when (element) {
      is GoUnaryExpr -> {
        // Only & and * applied to a reference, after parentheses are stripped, are modelled; &f()
        // or *(a + b) adds nothing.
        val ref = element.expression?.unwrapParentheses() as? GoReferenceExpression ?: return
        when (element.operator?.text) {
          "&" -> ref.getVariableOrParameterOrReceiverDefinitionFromReference()
            ?.let { builder.addStatement(IrUncontrolledVarStmt(mapper.getVarID(it), mapper.getLocation(element))) }
          "*" -> builder.addDereference(ref, element, true, GoDereferenceKind.STRICT, mapper)
        }
      }
      is GoReferenceExpression -> {
        // p.f dereferences p only when p is itself a reference; a bare name has no qualifier and
        // adds nothing.
        val qualifier = element.qualifier?.unwrapParentheses() as? GoReferenceExpression ?: return
        val type = qualifier.getGoType(null)
        // The dereference is strict when p's type text starts with * or is an interface. Example:
        // p of type *T gives STRICT, and p of a struct type gives NOT_STRICT.
        val strict = type?.text?.startsWith("*") == true || GoTypeUtil.isInterface(type)
        builder.addDereference(qualifier, element, true, if (strict) GoDereferenceKind.STRICT else GoDereferenceKind.NOT_STRICT, mapper)
      }
      is GoCallExpr -> if (GoStdlibUtil.isNeverReturning(element)) builder.addStatement(GoIrStopExecutionStmt(mapper.getLocation(element)))
    }
  }
}

/** Splits Go boolean expressions at &&, || and !; other operands are conditions. */
class GoBoolExprProvider(private val config: GoDfaConfig, private val mapper: GoPsiMapper) : IrBoolExprProvider<GoExpression> {
  /**
   * Parentheses are ignored when classifying, and a unary expression other than ! counts as an
   * atom.
   */
  override fun getKind(expr: GoExpression): IrBoolExprKind = when (val e = expr.unwrapParentheses()) {
    is GoAndExpr -> IrBoolExprKind.AND
    is GoOrExpr -> IrBoolExprKind.OR
    is GoUnaryExpr -> if (e.operator?.text == "!") IrBoolExprKind.NOT else IrBoolExprKind.ATOM
    else -> IrBoolExprKind.ATOM
  }

  /**
   * A missing right operand is left out, so an incomplete && may yield a single operand.
   */
  override fun getOperands(expr: GoExpression): List<GoExpression> = when (val e = expr.unwrapParentheses()) {
    is GoAndExpr, is GoOrExpr -> listOfNotNull((e as GoBinaryExpr).left, e.right)
    is GoUnaryExpr -> listOfNotNull(e.expression)
    else -> emptyList()
  }

  override fun translateAtom(expr: GoExpression, builder: IrCfgRegionBuilder): IrCondition = translateCoreCondition(expr, mapper, builder, config)
}

package com.selradex.dfa.translator.global

import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaMode
import com.selradex.dfa.translator.GoPsiMapper
import com.selradex.dfa.translator.translateCoreExpr
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoReferenceExpression

/**
 * The callee and the translated arguments of a call of a named function; null for other callees.
 * The statement is not added: the caller decides where the results go.
 */
fun translateCall(call: GoCallExpr, mapper: GoPsiMapper, builder: IrCfgRegionBuilder): IrStaticCallStmt? {
  val callee = call.expression as? GoReferenceExpression ?: return null
  val arguments = call.argumentList.expressionList.map { translateCoreExpr(it, mapper, builder, GoDfaConfig(GoDfaMode.Global)) }
  return IrStaticCallStmt(null, IrFunctionID(callee.text), arguments, mapper.getLocation(call))
}

/** The call's result, stored in a temporary. */
fun GoCallExpr.translateCallExpr(mapper: GoPsiMapper, builder: IrCfgRegionBuilder, config: GoDfaConfig): IrExpr? {
  val call = translateCall(this, mapper, builder) ?: return null
  val result = mapper.makeTmpVar(this)
  builder.addStatement(IrStaticCallStmt(result, call.callee, call.arguments, call.location))
  return IrVarRefExpr(result, call.location)
}

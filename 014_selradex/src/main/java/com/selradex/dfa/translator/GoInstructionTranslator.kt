/*
 * Translates single Go control-flow instructions into small IR control-flow regions for the
 * data-flow analysis. `translate` picks a private helper by instruction kind, and that helper
 * appends statements to a fresh `IrCfgRegionBuilder`. Assignments, declarations, range clauses and
 * inc/dec statements all end as variable assignments, and most multi-variable forms pass through
 * `translateAssignmentChain`. The shared `mapper` turns PSI elements into IR variable IDs,
 * locations and temporary variables. `config.mode` (Local or Global) changes what is emitted for
 * receivers, parameters, returns and multi-value assignments.
 */
package com.selradex.dfa.translator

import com.selradex.controlflow.instructions.GoAssignmentStatementInstruction
import com.selradex.controlflow.instructions.GoBranchInstruction
import com.selradex.controlflow.instructions.GoCommentInstruction
import com.selradex.controlflow.instructions.GoExpressionInstruction
import com.selradex.controlflow.instructions.GoExpressionStatementInstruction
import com.selradex.controlflow.instructions.GoForLoopBranchInstruction
import com.selradex.controlflow.instructions.GoIncDecStatementInstruction
import com.selradex.controlflow.instructions.GoInstruction
import com.selradex.controlflow.instructions.GoParameterDeclarationInstruction
import com.selradex.controlflow.instructions.GoReceiverInstruction
import com.selradex.controlflow.instructions.GoReturnStatementInstruction
import com.selradex.controlflow.instructions.GoShortVarDeclarationInstruction
import com.selradex.controlflow.instructions.GoVarDeclarationInstruction
import com.selradex.dataflow.GoDataFlowUtil
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaMode
import com.selradex.dfa.analysis.GoVarWithErrAssociationStatement
import com.selradex.dfa.inspections.GoDfaErrorMayBeNotNilInspection
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrReturnStatement
import com.selradex.dfa.translator.global.translateCall
import com.selradex.inspections.GoInspectionUtil
import com.selradex.psi.GoAssignmentStatement
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoIncDecStatement
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoParameterDeclaration
import com.selradex.psi.GoReceiver
import com.selradex.psi.GoResult
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoType
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.GoStdlibUtil
import com.selradex.util.Value
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.TextRange
import com.intellij.profile.codeInspection.InspectionProfileManager
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.irEmptyLocation
import com.intellij.rml.dfa.ir.ast.IrConstant
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCfg
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder

/**
 * `config` supplies the analysis mode and the debug-statement switch; `mapper` is internal and is
 * used to resolve every variable ID and location this class emits.
 */
class GoInstructionTranslator(val config: GoDfaConfig,
                              internal val mapper: GoPsiMapper) {
  /**
   * Each call starts a new builder, so no statements carry over between instructions; kinds not
   * matched below, other than comments with debug statements enabled, produce an empty region.
   */
  fun translate(inst: GoInstruction): IrCfg {
    ProgressManager.checkCanceled()
    val builder = IrCfgRegionBuilder()
    if (inst is GoBranchInstruction) {
      return builder.build()
    }
    when (inst) {
      is GoAssignmentStatementInstruction -> translateAssignment(builder, inst.psi as GoAssignmentStatement)
      is GoShortVarDeclarationInstruction -> translateShortVarDeclaration(builder, inst.psi as GoShortVarDeclaration)
      is GoVarDeclarationInstruction -> translateVarDeclaration(builder, inst.psi as GoVarDeclaration, config)
      is GoReturnStatementInstruction -> translateReturn(builder, inst.psi as GoReturnStatement)
      is GoExpressionStatementInstruction -> translateExpression(builder, inst.psi as GoExpression)
      is GoExpressionInstruction -> translateExpression(builder, inst.psi as GoExpression)
      is GoParameterDeclarationInstruction -> translateParameterDeclaration(builder, inst.psi as GoParameterDeclaration, config)
      is GoReceiverInstruction -> translateReceiverInstruction(builder, inst.psi as GoReceiver, config)
      is GoIncDecStatementInstruction -> translateIncDec(builder, inst.psi as GoIncDecStatement)
      is GoForLoopBranchInstruction -> translateRangeClauseTrueBranch(builder, inst)
    }
    // A debug state statement is added only when the config enables it and the comment text
    // parses; a null from `fromComment` adds nothing.
    if (config.addDebugStateInstruction && inst is GoCommentInstruction) {
      val statement = GoDebugStateStatement.fromComment(inst.psi as PsiComment)
      if (statement != null) {
        builder.addStatement(statement)
      }
    }
    return builder.build()
  }

  /**
   * In Local mode the receiver starts with an unknown value of FAKE kind, so no facts about it are
   * assumed; Global mode emits nothing for it.
   */
  private fun translateReceiverInstruction(builder: IrCfgRegionBuilder, receiver: GoReceiver, config: GoDfaConfig) {
    when (config.mode) {
      GoDfaMode.Local -> builder.addAssignment(receiver, IrUnknownExpr, GoAssignmentKind.FAKE, mapper)
      GoDfaMode.Global -> {
      }
    }
  }

  private fun translateExpression(builder: IrCfgRegionBuilder, expr: GoExpression) {
    builder.processElement(expr, mapper, false, config)
  }

  /**
   * Only the true branch of a range loop binds loop variables; `for k, v := range` uses the
   * declared definitions, while `for k, v = range` resolves the left expressions and drops any
   * that do not resolve. Each bound variable gets an unknown value.
   */
  private fun translateRangeClauseTrueBranch(builder: IrCfgRegionBuilder, branch: GoForLoopBranchInstruction) {
    if (!branch.isTrue) return
    val rangeClause = branch.rangeClause ?: return
    val vars = if (rangeClause.varAssign != null) {
      rangeClause.varDefinitionList
    }
    else {
      if (rangeClause.assign != null) {
        rangeClause.leftExpressionsList.mapNotNull { it.getVariableOrParameterOrReceiverDefinition() }
      }
      else {
        emptyList()
      }
    }
    for (v in vars) {
      builder.addAssignment(v, IrUnknownExpr, GoAssignmentKind.FAKE, mapper)
    }
  }

  /**
   * `x++` or `x--` replaces the variable's value with unknown at the statement's location; if the
   * operand does not resolve to a variable, parameter or receiver, nothing is emitted.
   */
  private fun translateIncDec(builder: IrCfgRegionBuilder, expr: GoIncDecStatement) {
    val expression = expr.expression
    val varOrParam = expression.getVariableOrParameterOrReceiverDefinition() ?: return
    builder.addAssignment(varOrParam, IrUnknownExpr, GoAssignmentKind.FAKE, mapper, mapper.getLocation(expr))
  }

  /**
   * Parameters nested in a result list are named results, which start at their zero value just
   * like a `var` without an initializer; ordinary parameters get unknown values in Local mode and
   * nothing in Global mode.
   */
  private fun translateParameterDeclaration(builder: IrCfgRegionBuilder, declaration: GoParameterDeclaration, config: GoDfaConfig) {
    val isNamedReturn = PsiTreeUtil.getParentOfType(declaration, GoResult::class.java) != null
    if (isNamedReturn) {
      addDefaultVariableValues(builder, declaration.paramDefinitionList, config)
    }
    else {
      if (config.mode == GoDfaMode.Local) {
        for (param in declaration.paramDefinitionList) {
          builder.addAssignment(param, IrUnknownExpr, GoAssignmentKind.FAKE, mapper, mapper.getLocation(declaration))
        }
      }
    }

  }

  /**
   * A spec with expressions goes through the assignment chain, and each definition's own text
   * range serves as its reference range.
   */
  private fun translateVarDeclaration(builder: IrCfgRegionBuilder, decl: GoVarDeclaration, config: GoDfaConfig) {
    for (varSpec in decl.varSpecList) {
      if (varSpec.expressionList.isEmpty()) { // declarations without any expression cannot be simplified
        addDefaultVariableValues(builder, varSpec.varDefinitionList, config)
        continue
      }
      val varDefinitions = varSpec.varDefinitionList.map { VariableReference(it, it.textRange) }
      translateAssignmentChain(builder, varDefinitions, varSpec.expressionList)
    }
  }

  /**
   * Pairs a resolved variable with the range of the text that names it at this assignment, which
   * `GoAssignmentKind.Explicit` records.
   */
  private data class VariableReference(val variable: GoNamedElement, val referenceRange: TextRange)

  /**
   * Each `:=` name is mapped to its primary definition; names without one become null entries,
   * which keep the list aligned position by position with the expressions.
   */
  private fun translateShortVarDeclaration(builder: IrCfgRegionBuilder, decl: GoShortVarDeclaration) {
    val primaryDefs = decl.definitionList.map {
      GoInspectionUtil.getPrimaryDefinition(it)?.let { primaryDef -> VariableReference(primaryDef, it.textRange) }
    }
    translateAssignmentChain(builder, primaryDefs, decl.expressionList)
  }

  /**
   * Left entries that do not resolve stay as nulls so positions line up with the right side.
   */
  private fun translateAssignment(builder: IrCfgRegionBuilder, assign: GoAssignmentStatement) {
    val ls = assign.leftHandExprList.expressionList.map {
      it.getVariableOrParameterOrReceiverDefinition()?.let { r -> VariableReference(r, it.textRange) }
    }
    val rs = assign.expressionList
    val op = assign.assignOp
    // A plain `=` processes the left expressions first, then assigns pairwise; compound operators
    // such as `+=` process the whole statement and then set every resolved left variable to
    // unknown.
    if (op.assign != null) {
      for (expr in assign.leftHandExprList.expressionList) {
        builder.processElement(expr, mapper, true, config)
      }
      translateAssignmentChain(builder, ls, rs)
    }
    else {
      builder.processElement(assign, mapper, true, config)
      for (v in ls) {
        if (v != null) {
          builder.addAssignment(v.variable, IrUnknownExpr, GoAssignmentKind.FAKE, mapper, mapper.getLocation(assign))
        }
      }
    }
  }

  /**
   * Each variable gets its type's zero value, tagged with the definition's range as a default
   * initialization.
   */
  private fun addDefaultVariableValues(builder: IrCfgRegionBuilder, vars: List<GoNamedElement>, config: GoDfaConfig) {
    for (v in vars) {
      val type = v.getGoType(null)
      val assignmentKind = GoAssignmentKind.DefaultInitialization(v.textRange)
      builder.addAssignment(v, getDefaultValue(type, v, config), assignmentKind, mapper)
    }
  }

  /**
   * Equal counts mean one expression per variable; different counts mean one multi-value
   * expression, such as a call, feeding several variables.
   */
  private fun translateAssignmentChain(builder: IrCfgRegionBuilder,
                                       vars: List<VariableReference?>,
                                       exprs: List<GoExpression>) {
    if (vars.size == exprs.size) {
      // All right sides are stored in temporaries before any variable is written, so `a, b = b, a`
      // emits t1 := b, t2 := a, then a := t1, b := t2, reading the old values.
      if (isDependentMultiAssignment(vars, exprs)) {
        val varsAndTmpVars = vars.zip(createTmpVars(exprs))
        for ((lhs, expr) in varsAndTmpVars.zip(exprs)) {
          val (v, tmp) = lhs
          processAssignmentStatement(builder, v?.variable, expr, mapper.getLocation(expr), GoAssignmentKind.FAKE, assignToTmpVar = tmp)
        }
        for ((lhs, expr) in varsAndTmpVars.zip(exprs)) {
          val (v, tmpVar) = lhs
          if (v != null) {
            val assignmentKind = GoAssignmentKind.Explicit(v.referenceRange, expr.textRange)
            builder.addAssignment(v.variable, IrVarRefExpr(tmpVar, irEmptyLocation), assignmentKind, mapper)
          }
        }
      }
      else {
        // A single pair is assigned directly; an unresolved variable still has its expression
        // processed, with an empty reference range.
        for ((v, expr) in vars.zip(exprs)) {
          val assignmentKind = GoAssignmentKind.Explicit(v?.referenceRange ?: TextRange.EMPTY_RANGE, expr.textRange)
          processAssignmentStatement(builder, v?.variable, expr, mapper.getLocation(expr), assignmentKind)
        }
      }
      // Runs for both paths above, after the values have been assigned.
      addNullabilityAssumptionIfNeeded(builder, vars, exprs)
    }
    else {
      // Counts differ, e.g. `v, err := f()` has two variables and one expression.
      when (config.mode) {
        // Local mode evaluates the expressions and sets every resolved variable to unknown. If a
        // trailing error variable is found and the first expression is a call, it links the other
        // variables to that error and assumes the error may be nil.
        GoDfaMode.Local -> {
          for (expr in exprs) {
            builder.processElement(expr, mapper, true, config)
          }
          val notNullVars = vars.filterNotNull()
          for (v in notNullVars) {
            builder.addAssignment(v.variable, IrUnknownExpr, GoAssignmentKind.FAKE, mapper)
          }
          val errorVar = GoDataFlowUtil.findLastErrorInMultiValueAssignment(notNullVars.map { it.variable }, exprs)
          val expr = exprs.firstOrNull()?.unwrapParentheses() as? GoCallExpr
          if (errorVar != null && expr != null) {
            val profile = InspectionProfileManager.getInstance(expr.project).currentProfile
            val tool = profile.getUnwrappedTool<GoDfaErrorMayBeNotNilInspection>(
              GoDfaErrorMayBeNotNilInspection.KEY,
              expr
            )
            // When the inspection excludes this call, the association and assumption are skipped;
            // the unknown assignments above remain.
            if (tool !== null && tool.isExcluded(expr)) {
              return
            }
            val dependentVarDefs = notNullVars.filter { it.variable != errorVar }.map { mapper.getVarID(it.variable) }
            val errorVarID = mapper.getVarID(errorVar)
            val callID = mapper.getLocation(expr)
            for (vID in dependentVarDefs) {
              builder.addStatement(GoVarWithErrAssociationStatement(vID, errorVarID, callID))
            }
            builder.addVarMayBeNilAssumptionStmt(errorVarID, mapper.getLocation(expr))
          }
        }
        // Global mode models the call only when there is exactly one call expression and every
        // variable resolved; otherwise resolved variables become unknown.
        GoDfaMode.Global -> {
          val expr = exprs.singleOrNull() as? GoCallExpr
          val notNullVars = vars.filterNotNull()
          if (expr != null && notNullVars.size == vars.size) {
            processMultiAssignmentFromCall(builder, notNullVars, expr)
          }
          else {
            for (v in notNullVars) {
              builder.addAssignment(v.variable, IrUnknownExpr, GoAssignmentKind.FAKE, mapper)
            }
          }
        }
      }
    }
  }

  /**
   * `translateCall` may return null, and a `_` among the targets also disables the combined
   * statement; in both cases each variable gets an explicit unknown value spanning the call.
   */
  private fun processMultiAssignmentFromCall(
    builder: IrCfgRegionBuilder,
    vars: List<VariableReference>,
    expr: GoCallExpr
  ) {
    val callExpr = translateCall(expr, mapper, builder)
    val hasIgnoredResult = vars.any { it.variable.name == "_" }
    if (callExpr != null && !hasIgnoredResult) {
      val varIds = vars.map { mapper.getVarID(it.variable) }
      val ranges = vars.map { it.referenceRange }
      builder.addStatement(GoIrMultiAssignmentFromCallInstruction(varIds, ranges, callExpr.callee, callExpr.arguments, mapper.getLocation(expr)))
    } else {
      for (v in vars) {
        val assignmentKind = GoAssignmentKind.Explicit(v.referenceRange, expr.textRange)
        builder.addAssignment(v.variable, IrUnknownExpr, assignmentKind, mapper)
      }
    }
  }

  /**
   * `simplifyStatement` always simplifies `expr`; the callback returns early when there is no
   * target variable. The value goes into the temporary when `assignToTmpVar` is set, else into the
   * variable itself.
   */
  private fun processAssignmentStatement(builder: IrCfgRegionBuilder,
                                         v: GoNamedElement?,
                                         expr: GoExpression,
                                         loc: IrLocation,
                                         assignmentKind: GoAssignmentKind,
                                         assignToTmpVar: IrVarID? = null) {
    builder.simplifyStatement(expr, mapper, config) { simplifiedBuilder, simplified ->
      if (v == null) return@simplifyStatement
      val varID = assignToTmpVar ?: mapper.getVarID(v)
      // An interface-typed target given a non-interface, non-constant value is invalidated rather
      // than assigned, so no tracked value survives for it.
      if (hasInterfaceType(v) && !hasInterfaceType(expr) && simplified !is IrConstantExpr) {
        simplifiedBuilder.addVarInvalidationStmt(varID, loc)
      }
      else {
        simplifiedBuilder.addAssignment(varID, simplified, assignmentKind, loc)
      }
    }
  }

  /**
   * Zero values: integers give 0, float and complex give 0.0, strings give "", booleans give
   * false, and nil-comparable types give a nil constant whose form depends on the mode. Anything
   * else, or a missing type, gives unknown.
   */
  private fun getDefaultValue(type: GoType?, context: PsiElement, config: GoDfaConfig): IrExpr {
    if (type == null) return IrUnknownExpr
    val defaultTypeValue = when {
      GoTypeUtil.isIntegerType(type, context) -> Value.of(0)
      GoTypeUtil.isFloatType(type, context) -> Value.of(0.0)
      GoTypeUtil.isComplexType(type, context) -> Value.of(0.0)
      GoTypeUtil.isString(type, context) -> Value.of("")
      GoTypeUtil.isBoolean(type, context) -> Value.of(false)
      else -> null
    }
    return when {
      defaultTypeValue != null -> makeConstExpr(defaultTypeValue)
      GoTypeUtil.isAllowedComparingToNil(type, context) -> when (config.mode) {
        GoDfaMode.Global -> IrNilnessConstant.Nil
        GoDfaMode.Local -> IrConstant.makeNullConst()
      }
      else -> IrUnknownExpr
    }
  }

  private fun translateReturn(builder: IrCfgRegionBuilder, returnStmt: GoReturnStatement) {
    when (config.mode) {
      // Local mode only simplifies each returned expression and emits no return statement.
      GoDfaMode.Local -> {
        for (retExpr in returnStmt.expressionList) {
          builder.simplifyStatement(retExpr, mapper, config) { _, _ -> }
        }
      }
      // Global mode evaluates each returned expression into its own temporary, so `return a, f()`
      // yields two temporaries that the return statement then references.
      GoDfaMode.Global -> {
        val exprs = returnStmt.expressionList.map {
          val tmpVar = mapper.makeTmpVar(it)
          val exprLocation = mapper.getLocation(it)
          builder.simplifyStatement(it, mapper, config) { simplifiedBuilder, simplified ->
            simplifiedBuilder.addAssignment(tmpVar, simplified, GoAssignmentKind.FAKE, exprLocation)
          }
          IrVarRefExpr(tmpVar, exprLocation)
        }
        builder.addStatement(GoIrReturnStatement(exprs, mapper.getLocation(returnStmt)))
      }
    }
  }

  /**
   * Any assignment with more than one pair counts as dependent, even if no right side reads a left
   * variable.
   */
  private fun isDependentMultiAssignment(vars: List<VariableReference?>, exprs: List<GoExpression>): Boolean {
    require(vars.size == exprs.size)
    return vars.size > 1
  }

  private fun createTmpVars(exprs: List<GoExpression>): List<IrVarID> {
    return exprs.map { mapper.makeTmpVar(it) }
  }

  /**
   * Each resolved variable assigned directly from a call of error type gets a may-be-nil
   * assumption. Calls recognized as error constructors and the listed `errors`-package calls are
   * skipped.
   */
  private fun addNullabilityAssumptionIfNeeded(builder: IrCfgRegionBuilder,
                                               vars: List<VariableReference?>,
                                               exprs: List<GoExpression>) {
    require(vars.size == exprs.size)
    for ((v, e) in vars.zip(exprs)) {
      if (v != null && e is GoCallExpr && GoTypeUtil.isError(e.getGoType(null), e) && !GoStdlibUtil.isErrorConstructor(e)) {
        if (!GoStdlibUtil.isPkgErrorsCall(e, "WithMessage", "WithMessagef", "WithStack", "Wrap", "Wrapf", "Cause")) {
          builder.addVarMayBeNilAssumptionStmt(mapper.getVarID(v.variable), mapper.getLocation(e))
        }
      }
    }
  }
}

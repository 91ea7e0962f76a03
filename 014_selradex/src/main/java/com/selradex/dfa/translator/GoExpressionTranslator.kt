/*
 * Translates Go PSI expressions and conditions into DFA IR, and records dereferences and
 * assignments into an IrCfgRegionBuilder. translateCoreExpr first lets processElement walk the
 * expression so nested effects land in the builder, then yields a constant, a variable reference,
 * a nilness constant or an unknown value. translateCoreCondition maps Go comparison operators to
 * IrEqualityKind and passes both translated sides to createComparisonCondition, which folds
 * constant pairs and otherwise keeps equality tests and integer or boolean orderings. Assignment
 * and dereference helpers store a kind in the IrLocation user data, which assignmentKind reads
 * back later.
 */
package com.selradex.dfa.translator

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaMode
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator.Companion.ASSIGNMENT_KIND
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator.Companion.DEREFERENCE_KIND
import com.selradex.dfa.translator.global.translateCallExpr
import com.selradex.inspections.GoNilnessInspection
import com.selradex.intentions.negate.GoBooleanExpressionUtil
import com.selradex.psi.GoBinaryExpr
import com.selradex.psi.GoBuiltinCallExpr
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoConditionalExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoResolvable
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.impl.GoExpressionEvaluator
import com.selradex.psi.impl.GoExpressionUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.GoStdlibUtil
import com.intellij.psi.PsiElement
import com.intellij.rml.dfa.DfaInternalException
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrConstant
import com.intellij.rml.dfa.ir.ast.IrConstantCondition
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrUnknownExpr
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.cfg.IrBoolExprTranslator
import com.intellij.rml.dfa.ir.cfg.IrCfgRegionBuilder

/**
 * The result is picked in a fixed order: a compile-time constant wins over a variable reference,
 * which wins over nilness knowledge; for example `(x)` unwraps to `x` and becomes a reference to
 * x's definition.
 */
fun translateCoreExpr(
    expr: GoExpression,
    mapper: GoPsiMapper,
    builder: IrCfgRegionBuilder,
    config: GoDfaConfig
): IrExpr {
    // When unwrapping yields null, nothing is visited and the value is unknown.
    val unwrapped = expr.unwrapParentheses() ?: return IrUnknownExpr
    // Calls not known to be non-nil are handed to the global call translator and skip the
    // processElement step below; calls such as `append` fall through and end up as NotNil.
    if (config.mode == GoDfaMode.Global && unwrapped is GoCallExpr && !unwrapped.isNeverNil()) {
        return unwrapped.translateCallExpr(mapper, builder, config) ?: IrUnknownExpr
    }

    // The original expression is visited recursively before the result is chosen, so its nested
    // calls and dereferences are emitted ahead of any statement that uses the returned IrExpr.
    builder.processElement(expr, mapper, recursive = true, config = config)

    val constant = unwrapped.evaluateExpression()
    val variable = unwrapped.getVariableOrParameterOrReceiverDefinition()
    val isNilExpr = unwrapped.isNil()

    // The isNil guard stops a nil expression that resolves to a definition from becoming a
    // variable reference.
    return if (constant != null) makeConstExpr(constant)
    else if (variable != null && !isNilExpr) mapper.makeRefExpr(variable)
    else {
        // Global mode tracks nilness constants, local mode only knows the nil constant
        when (config.mode) {
            GoDfaMode.Global -> when {
                unwrapped.isNeverNil() -> IrNilnessConstant.NotNil
                unwrapped.isNil() -> IrNilnessConstant.Nil
                else -> IrUnknownExpr
            }
            GoDfaMode.Local -> if (unwrapped.isNil()) {
                IrConstant.makeNullConst()
            } else {
                IrUnknownExpr
            }
        }
    }
}

private fun GoExpression.isNil(): Boolean = GoExpressionUtil.isNil(this)


// Address-of, builtin `new`, error constructors and `append` always produce a non-nil value
private fun GoExpression.isNeverNil(): Boolean {
    return when {
        this is GoUnaryExpr -> operator?.text == "&" && expression != null
        // Only a real builtin counts, so a user-declared function named new is not treated as
        // never nil.
        this is GoBuiltinCallExpr && isTrulyBuiltin -> expression.unwrapParentheses()?.textMatches("new") ?: false
        this is GoCallExpr -> GoStdlibUtil.isErrorConstructor(this) || expression.unwrapParentheses()?.textMatches("append") ?: false
        else -> false
    }
}

/**
 * Conditions that evaluate to a boolean constant become an IrConstantCondition without visiting
 * the expression; otherwise `if done` on a boolean variable becomes `done == true`, and any other
 * form yields an unsupported condition after its side effects are visited.
 */
fun translateCoreCondition(
    condition: GoExpression,
    psiMapper: GoPsiMapper,
    builder: IrCfgRegionBuilder,
    config: GoDfaConfig
): IrCondition {
    val location = psiMapper.getLocation(condition)
    val constValue = GoExpressionEvaluator.evaluateExpression(condition)?.bool
    if (constValue != null) {
        return IrConstantCondition(constValue, location)
    }
    // A GoConditionalExpr is not visited here; its operands are visited when the overload below
    // translates them.
    when (condition) {
        is GoConditionalExpr -> {
            val kind: IrEqualityKind? = when {
                condition.eq != null -> IrEqualityKind.EQ
                condition.notEq != null -> IrEqualityKind.NEQ
                condition.greater != null -> IrEqualityKind.GT
                condition.greaterOrEqual != null -> IrEqualityKind.GTEQ
                condition.less != null -> IrEqualityKind.LT
                condition.lessOrEqual != null -> IrEqualityKind.LTEQ
                else -> null
            }
            // Operators outside the six comparisons give an unsupported condition, and neither
            // operand is visited.
            if (kind == null) {
                return IrUnsupportedCondition(location)
            }
            val left = condition.left
            val rightExpr = condition.right
            return if (rightExpr == null) {
                IrUnsupportedCondition(location)
            } else translateCoreCondition(left, rightExpr, kind, location, psiMapper, builder, config)
        }
        is GoReferenceExpression -> {
            builder.processElement(condition, psiMapper, recursive = true, config = config)
            // When the reference is not a boolean variable or parameter, control falls to the
            // final unsupported result, but the visit above has already been emitted.
            val v = GoNilnessInspection.tryCastToVariableOrParameterDefinition(condition.resolve())
            if (v != null && GoTypeUtil.isBoolean(v.getGoType(null), v)) {
                return createComparisonCondition(
                    psiMapper.makeRefExpr(v),
                    IrConstant.makeBoolConst(true),
                    getVarType(v),
                    IrType.Boolean,
                    IrEqualityKind.EQ,
                    location
                )
            }
        }
        else -> {
            builder.processElement(condition, psiMapper, recursive = true, config = config)
        }
    }

    return IrUnsupportedCondition(location)
}

/**
 * The left side is translated before the right, so the effects of each operand are emitted in
 * source order; operand types come from the PSI expressions, not from the IR values.
 */
fun translateCoreCondition(
    left: GoExpression,
    right: GoExpression,
    kind: IrEqualityKind,
    loc: IrLocation,
    psiMapper: GoPsiMapper,
    builder: IrCfgRegionBuilder,
    config: GoDfaConfig
): IrCondition {
    val leftExpr = translateCoreExpr(left, psiMapper, builder, config)
    val rightExpr = translateCoreExpr(right, psiMapper, builder, config)
    return createComparisonCondition(
        leftExpr, rightExpr,
        left.getExprType(),
        right.getExprType(),
        kind,
        loc
    )
}

/**
 * Two constants are folded; EQ and NEQ always become a comparison; orderings are kept only when
 * both sides are Integer or Boolean, so `s < t` on strings gives an unsupported condition while `p
 * == nil` stays a comparison.
 */
private fun createComparisonCondition(
    leftExpr: IrExpr,
    rightExpr: IrExpr,
    leftType: IrType,
    rightType: IrType,
    kind: IrEqualityKind,
    loc: IrLocation
) = when {
    leftExpr is IrConstantExpr && rightExpr is IrConstantExpr ->
        evalCondition(leftExpr, rightExpr, kind, loc)
    (kind.isEqualityGroup() || (kind.isComparisonGroup()
            && leftType.isAllowedInComparisons()
            && rightType.isAllowedInComparisons())) ->
        IrComparisonCondition(leftExpr, rightExpr, kind, loc)
    else -> IrUnsupportedCondition(loc)
}

/**
 * Equality compares the constants' attr values; an ordering is folded only for two int constants,
 * for example 3 < 5 gives a true condition, and any other pair is unsupported.
 */
private fun evalCondition(
    left: IrConstantExpr,
    right: IrConstantExpr,
    kind: IrEqualityKind,
    loc: IrLocation
): IrCondition {
    val l = left.const
    val r = right.const
    return when {
        // A kind in the equality group that is neither EQ nor NEQ breaks the group definitions and
        // raises an internal error rather than guessing.
        kind.isEqualityGroup() -> when (kind) {
            IrEqualityKind.EQ -> IrConstantCondition(l.attr == r.attr, loc)
            IrEqualityKind.NEQ -> IrConstantCondition(l.attr != r.attr, loc)
            else -> throw DfaInternalException("Comparison kind $kind have not to be in equality group")
        }
        kind.isComparisonGroup() -> when {
            l is IrIntConstant && r is IrIntConstant -> when (kind) {
                IrEqualityKind.LT -> IrConstantCondition(l.value < r.value, loc)
                IrEqualityKind.LTEQ -> IrConstantCondition(l.value <= r.value, loc)
                IrEqualityKind.GT -> IrConstantCondition(l.value > r.value, loc)
                IrEqualityKind.GTEQ -> IrConstantCondition(l.value >= r.value, loc)
                else -> throw DfaInternalException("Comparison kind $kind have not to be in comparison group")
            }
            else -> IrUnsupportedCondition(loc)
        }
        else -> IrUnsupportedCondition(loc)
    }
}

/**
 * A new visitor is created per call, and the recursive flag decides whether it descends into child
 * elements.
 */
fun IrCfgRegionBuilder.processElement(
    element: PsiElement,
    psiMapper: GoPsiMapper,
    recursive: Boolean,
    config: GoDfaConfig,
) {
    val visitor = GoExpressionVisitor(this, psiMapper, recursive, config)
    element.accept(visitor)
}

/**
 * A boolean, non-constant negation or binary expression is turned into a branching graph, and the
 * consumer may then run once per leaf, each time with a boolean constant; any other expression
 * calls the consumer once with the translateCoreExpr result.
 */
fun IrCfgRegionBuilder.simplifyStatement(
    expr: GoExpression,
    psiMapper: GoPsiMapper,
    config: GoDfaConfig,
    consumer: (IrCfgRegionBuilder, IrExpr) -> Unit,
) {
    if (GoTypeUtil.isBoolean(expr.getGoType(null), expr) &&
        !expr.isConstantExpression() &&
        isComplexBooleanExpression(expr)
    ) {
        // Complex boolean expressions are split into a graph whose leaves yield constant results
        val exprGraph = IrBoolExprTranslator().translate(
            expr,
            GoBoolExprProvider(config, psiMapper)
        ) { consumer(this, IrConstant.makeBoolConst(it)) }
        addBoolExprGraph(exprGraph)
    } else {
        consumer(this, translateCoreExpr(expr, psiMapper, this, config))
    }
}

/**
 * Every binary expression counts as complex, comparisons included; when unwrapping yields null the
 * expression itself is tested.
 */
fun isComplexBooleanExpression(expr: GoExpression) =
    (expr.unwrapParentheses() ?: expr).let {
        (it is GoUnaryExpr && GoBooleanExpressionUtil.isLogicalNotExpression(it)) || it is GoBinaryExpr
    }

fun IrLocation.setAssignmentKind(kind: GoAssignmentKind) {
    putUserData(ASSIGNMENT_KIND, kind)
}

/**
 * Reading this for a statement whose location never received a kind throws IllegalStateException,
 * so assignments must be built through the addAssignment helpers.
 */
val IrAssignmentStmt.assignmentKind: GoAssignmentKind
    get() = location.getUserData(ASSIGNMENT_KIND)
        ?: throw IllegalStateException("No assignment kind for $this")

fun IrCfgRegionBuilder.addDereference(
    ref: GoResolvable,
    loc: PsiElement,
    requireNotNullAfterDereference: Boolean,
    kind: GoDereferenceKind,
    mapper: GoPsiMapper
) {
    // A reference that does not resolve to a variable, parameter or receiver adds no statement.
    ref.getVariableOrParameterOrReceiverDefinitionFromReference()?.let {
        addDereference(it, loc, requireNotNullAfterDereference, kind, mapper)
    }
}

fun IrCfgRegionBuilder.addDereference(
    variable: GoNamedElement,
    loc: PsiElement,
    requireNotNullAfterDereference: Boolean,
    kind: GoDereferenceKind,
    mapper: GoPsiMapper
) = addDereference(mapper.getVarID(variable), loc, requireNotNullAfterDereference, kind, mapper)

fun IrCfgRegionBuilder.addDereference(
    varId: IrVarID,
    loc: PsiElement,
    requireNotNullAfterDereference: Boolean,
    kind: GoDereferenceKind,
    mapper: GoPsiMapper
) {
    // The dereference kind is stored on the location before the statement is added, and every
    // dereference added here is marked required.
    mapper.getLocation(loc).apply {
        putUserData(DEREFERENCE_KIND, kind)
        addVarDereferenceStmt(varId, requireNotNullAfterDereference, required = true, loc = this)
    }
}

fun IrCfgRegionBuilder.addAssignment(
    variable: GoNamedElement,
    expr: IrExpr,
    kind: GoAssignmentKind,
    mapper: GoPsiMapper,
    location: IrLocation? = null,
) {
    val varId = mapper.getVarID(variable)
    // Without an explicit location, the assignment is placed at the variable's own PSI location.
    val loc = location ?: mapper.getLocation(variable)
    loc.setAssignmentKind(kind)
    addAssignment(varId, expr, kind, loc)
}

fun IrCfgRegionBuilder.addAssignment(
    varId: IrVarID,
    expr: IrExpr,
    kind: GoAssignmentKind,
    location: IrLocation
) {
    // The kind is stored before the statement is created so assignmentKind can read it from the
    // statement's location.
    location.setAssignmentKind(kind)
    addAssignmentStmt(varId, expr, location)
}

/**
 * Only Integer and Boolean operands may take part in ordering comparisons such as < or >=.
 */
private fun IrType.isAllowedInComparisons() = this in setOf(IrType.Integer, IrType.Boolean)

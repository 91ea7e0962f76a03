/*
 * Runs a forward symbolic analysis over a function's IR control-flow graph. Each variable is
 * mapped to a set of symbolic values in a State, which also holds restrictions such as nilness or
 * invalidation on call return values and parameters. The base interpreter hands each block to
 * processBlock. That method sends each instruction to a handler, and the handler changes the
 * copied state in place. Requirements and condition checks narrow value sets, and a Unsatisfiable
 * result prunes the path. When traceLocalPath is set, values carry local-path steps. Subscribed
 * observers are told about function entry and exit, about each statement before and after it runs,
 * and about each call.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.interpreter.Restriction.Invalidated
import com.selradex.dfa.symbolicExecution.interpreter.SymbolicExpression.CallExpr
import com.selradex.dfa.symbolicExecution.interpreter.SymbolicExpression.CallReturnValue
import com.selradex.dfa.symbolicExecution.interpreter.SymbolicExpression.Parameter
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.selradex.dfa.symbolicExecution.trace.LocalStep
import com.selradex.dfa.translator.getKind
import com.selradex.dfa.translator.toTextRange
import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrStopExecutionStmt
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrConstantCondition
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrCustomEvaluationCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrInstanceofCondition
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrUncontrolledVarStmt
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarInvalidationStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock

/**
 * @param traceLocalPath a local path is a data flow
 * gets from one fact to another fact without any branching.
 *
 * For example:
 * ```
 *   a = f()
 *   if b == nil
 * ```
 * Here, a local path from `a != nil` to `b == nil` contains one node (variable assignment).
 */
class SymbolicInterpreter(val traceLocalPath: Boolean) : ForwardInterpreterBase<State>() {

    /**
     * Observers are notified in subscription order, and only those added through subscribe before
     * an event receive it.
     */
    private val observers = mutableListOf<SymbolicInterpreterObserver>()

    /**
     * Each analysis starts from a freshly constructed State; this interpreter adds no bindings to
     * it.
     */
    override fun makeInitState(): State {
        return State()
    }

    /**
     * Joining states where control flow meets is handled entirely by State.merge.
     */
    override fun merge(inState1: State, inState2: State): State {
        return inState1.merge(inState2)
    }

    /**
     * Works on a copy, so inState is left unchanged. Each parameter is bound to a Parameter symbol
     * made from its position and pretty name. For example, the second parameter named err becomes
     * Parameter(1, "err").
     */
    override fun processFunctionEntry(decl: IrFunctionDecl, inState: State): State {
        val outState = inState.copy()
        decl.parameters.forEachIndexed { idx, irVarDecl ->
            val parameter = Parameter(idx, irVarDecl.name.attr.prettyName)
            val parameterValing = SymbolicValues.single(parameter)
            // When tracing, the parameter's value starts its local path with a ParamSource step at
            // the declaration.
            outState[irVarDecl.name] = addStepsIfPathRestoringEnabled(parameterValing) { _ ->
                listOf(
                    LocalStep.ParamSource(toTextRange(irVarDecl.location))
                )
            }
        }

        // Observers get the state after all parameters are bound.
        notifyAllObservers {
            this.processFunctionEntry(outState, decl)
        }

        return outState
    }

    /**
     * Exit changes no state; it only notifies observers.
     */
    override fun processFunctionExit(decl: IrFunctionDecl, inState: State) {
        notifyAllObservers {
            this.processFunctionExit(inState, decl)
        }
    }

    /**
     * Copies the incoming state once, and every handler then changes and returns that same object.
     * Observers therefore see live state before and after each instruction. Instruction types with
     * no handler leave the state unchanged.
     */
    override fun processBlock(block: IrCFGBlock, inState: State): BlockResult<State> {
        val currentState = inState.copy()

        for (inst in block.instructions) {
            log.debug { "Instruction >>> $inst <<<" }

            notifyAllObservers {
                this.beforeStatement(currentState, inst)
            }

            // Each handler receives currentState and returns it wrapped in Success, or
            // Unsatisfiable when the path can't happen.
            val result: BlockResult<State> = when (inst) {
                is IrUncontrolledVarStmt -> processIrUncontrolledVarStmt(inst, currentState)
                is IrAssignmentStmt -> processIrAssignmentStmt(inst, currentState)
                is IrRequirementStmt -> processIrRequirementStmt(inst, currentState)
                is IrStaticCallStmt -> processIrStaticCallStmt(inst, currentState)
                is IrVarDereferenceStmt -> processIrVarDereferenceStmt(inst, currentState)
                is IrVarInvalidationStmt -> processIrVarInvalidationStmt(inst, currentState)
                is GoIrMultiAssignmentFromCallInstruction -> processIrMultiAssignmentFromCallInstruction(inst, currentState)
                is GoIrStopExecutionStmt -> processIrNeverReturningCall(inst, currentState)
                is GoDebugStateStatement -> processDebugStateStatement(inst, currentState)
                else -> BlockResult.Success(currentState)
            }

            // afterStatement runs even when the instruction made the path unsatisfiable.
            notifyAllObservers {
                this.afterStatement(currentState, inst)
            }

            when (result) {
                is BlockResult.Success -> log.debug { "State: ${result.state}" }
                is BlockResult.Unsatisfiable -> log.debug { "Unsatisfiable" }
            }

            // The first non-Success result ends the block at once, and the remaining instructions
            // are skipped.
            if (result !is BlockResult.Success) {
                return result
            }
        }
        return BlockResult.Success(currentState)
    }

    private fun processIrVarInvalidationStmt(stmt: IrVarInvalidationStmt, currentState: State): BlockResult.Success<State> {
        // The variable's earlier symbols are dropped without invalidating them, and no local step
        // is recorded.
        currentState[stmt.variable] = makeUnknownValue("invalidation")
        return BlockResult.Success(currentState)
    }

    /**
     * Inline, and createSteps runs only when tracing, so building text ranges costs nothing
     * otherwise. Steps are appended in list order. For example, [A, B] yields
     * values.addLocalStep(A).addLocalStep(B).
     */
    private inline fun addStepsIfPathRestoringEnabled(
        values: SymbolicValues,
        createSteps: (SymbolicValues) -> List<LocalStep>,
    ): SymbolicValues {
        return if (traceLocalPath) {
            val steps = createSteps(values)
            steps.fold(initial = values) { valuesWithPath, newStep -> valuesWithPath.addLocalStep(newStep) }
        } else {
            values
        }
    }

    private fun processIrVarDereferenceStmt(stmt: IrVarDereferenceStmt, state: State): BlockResult<State> {
        // Non-strict dereference kinds impose no constraint.
        if (stmt.getKind().isNotStrict()) {
            return BlockResult.Success(state)
        }
        // Treats a strict dereference as the requirement var == NotNil. If the variable cannot be
        // non-nil, the path becomes unsatisfiable.
        val varRef = IrVarRefExpr(stmt.variable, stmt.location)
        val condition = IrComparisonCondition(varRef, IrNilnessConstant.NotNil, IrEqualityKind.EQ, stmt.location)

        // With handleRestrictions false, only the variable's value set is narrowed. No restriction
        // is placed on call return values or parameters, and no nil-comparison step is recorded.
        return processRequirement(condition, state, handleRestrictions = false, location = stmt.location)
    }

    private fun processIrNeverReturningCall(call: GoIrStopExecutionStmt, currentState: State): BlockResult<State> {
        // Code after a call that stops execution is unreachable, so the block ends here.
        return BlockResult.Unsatisfiable<State>()
    }

    fun processIrUncontrolledVarStmt(inst: IrUncontrolledVarStmt, currentState: State): BlockResult<State> {
        // An untracked variable is treated as having no values, so nothing is invalidated.
        val values = currentState[inst.variable] ?: SymbolicValues.empty()
        invalidateSymbols(values, currentState)
        // The variable keeps its values but is recorded as leaked.
        currentState.markVarLeak(inst.variable)

        return BlockResult.Success(currentState)
    }

    private fun processIrAssignmentStmt(inst: IrAssignmentStmt, currentState: State): BlockResult<State> {
        // The right-hand side is evaluated before the target is overwritten, so an expression such
        // as x = f(x) sees the old x.
        val newValues = evalIrExpr(currentState, inst.value)
        val newValuesWithSteps = addStepsIfPathRestoringEnabled(newValues) { _ ->
            listOf(LocalStep.AssignmentSource(toTextRange(inst.location)))
        }

        val varId = inst.result
        // The old values are read and their call return values invalidated before they are
        // replaced, because after the store they can no longer be reached through this variable.
        val oldValues = currentState[varId] ?: SymbolicValues.Companion.empty()
        invalidateCallReturnValuesIfNeeded(oldValues, currentState)
        currentState[varId] = newValuesWithSteps
        return BlockResult.Success(currentState)
    }

    private fun processIrRequirementStmt(inst: IrRequirementStmt, currentState: State): BlockResult<State> {
        val condition = inst.condition

        // Only comparison conditions narrow state; constant, instanceof, custom and unsupported
        // requirements pass through unchanged.
        if (condition is IrComparisonCondition) {
            // A != comparison with an invertible constant becomes ==, which lets the EQ branch of
            // processRequirement narrow with the inverted constant.
            val nfCondition = toNormalForm(condition)

            return processRequirement(nfCondition, currentState, handleRestrictions = true, inst.location)
        }

        return BlockResult.Success(currentState)
    }

    private fun processRequirement(
        condition: IrComparisonCondition,
        currentState: State,
        handleRestrictions: Boolean,
        location: IrLocation,
    ): BlockResult<State> {

        // An infeasible requirement makes the path unsatisfiable before any narrowing takes place.
        if (!checkConditionSatisfiability(condition, true, currentState)) {
            return BlockResult.Unsatisfiable<State>()
        }

        val left = condition.left
        val right = condition.right
        val kind = condition.kind

        when (kind) {
            IrEqualityKind.EQ -> when {
                left is IrVarRefExpr && right is IrVarRefExpr -> {
                    // Both sides are evaluated before either is narrowed, so each variable is
                    // narrowed by the other's values as they were before this requirement.
                    val lvalue = evalIrExpr(currentState, left)
                    val rvalue = evalIrExpr(currentState, right)
                    // Variable-to-variable equality passes false for isConstantRestriction, so any
                    // call return value or parameter on either side is invalidated rather than
                    // given a nilness restriction.
                    processVariableRequirement(left.variable, rvalue.toConstantValueSet(), false, currentState, handleRestrictions, location)
                    processVariableRequirement(right.variable, lvalue.toConstantValueSet(), false, currentState, handleRestrictions, location)
                }
                left is IrVarRefExpr && right is IrConstantExpr ->
                    processVariableRequirement(left.variable, evalIrExpr(currentState, right).toConstantValueSet(), true, currentState, handleRestrictions, location)
                left is IrConstantExpr && right is IrVarRefExpr ->
                    processVariableRequirement(right.variable, evalIrExpr(currentState, left).toConstantValueSet(), true, currentState, handleRestrictions, location)
                else -> {}
            }
            // Reaches this branch only when toNormalForm could not invert the constant. The
            // variable is then narrowed to the complement of the constant's value set.
            IrEqualityKind.NEQ -> {
                if (left is IrVarRefExpr && right is IrConstantExpr) {
                    // A constant that cannot be converted lets the requirement hold without
                    // narrowing anything.
                    val const = toConstantValue(right) ?: return BlockResult.Success(currentState)
                    toConstantValueSet(const)?.negate()?.let {
                        processVariableRequirement(left.variable, it, true, currentState, handleRestrictions, location)
                    }
                } else if (left is IrConstantExpr && right is IrVarRefExpr) {
                    val const = toConstantValue(left) ?: return BlockResult.Success(currentState)
                    toConstantValueSet(const)?.negate()?.let {
                        processVariableRequirement(right.variable, it, true, currentState, handleRestrictions, location)
                    }
                }
            }
            else -> {}
        }

        return BlockResult.Success(currentState)
    }

    private fun processIrStaticCallStmt(inst: IrStaticCallStmt, currentState: State): BlockResult<State> {
        // A call whose result is discarded returns here. It skips processCall, so its arguments
        // are not invalidated and observers do not receive handleCall.
        val result = inst.result ?: return BlockResult.Success(currentState)
        val callExpr = evalCallExpr(inst.callee, inst.arguments, inst.location, returnArity = 1, currentState)
        processCall(callExpr, currentState)

        // A single-result call is modelled as return value 0 of the CallExpr. Its CallSource step
        // covers the whole call range.
        val callRetVal = CallReturnValue(0, callExpr)
        val callRetValWithSteps = addStepsIfPathRestoringEnabled(SymbolicValues.single(callRetVal)) { _ ->
            listOf(LocalStep.CallSource(callExpr, callExpr.range))
        }

        currentState[result] = callRetValWithSteps
        return BlockResult.Success(currentState)

    }

    private fun processIrMultiAssignmentFromCallInstruction(
        inst: GoIrMultiAssignmentFromCallInstruction,
        currentState: State,
    ): BlockResult<State> {
        // The return arity equals the number of assigned variables. For example, a, err = f()
        // gives arity 2, with a bound to CallReturnValue(0) and err bound to CallReturnValue(1).
        val callExpr = evalCallExpr(inst.callee, inst.arguments, inst.location, returnArity = inst.lhs.size, currentState)
        processCall(callExpr, currentState)

        // Every old value is invalidated before any new value is stored, so no new CallReturnValue
        // is read back as an old value.
        inst.lhs.forEach { variable ->
            val oldValues = currentState[variable] ?: SymbolicValues.empty()
            invalidateCallReturnValuesIfNeeded(oldValues, currentState)
        }

        // Each value's CallSource step uses the range of its own left-hand side, not the whole
        // call. zip stops at the shorter of lhs and lhsRanges.
        inst.lhs.zip(inst.lhsRanges).forEachIndexed { idx: Int, (lhs, range) ->
            val callRetVal = CallReturnValue(idx, callExpr)
            val valueWithSteps = addStepsIfPathRestoringEnabled(SymbolicValues.single(callRetVal)) { _ ->
                listOf(LocalStep.CallSource(callExpr, range))
            }
            currentState[lhs] = valueWithSteps
        }

        return BlockResult.Success(currentState)
    }

    private fun processCall(call: CallExpr, currentState: State) {
        // Arguments are invalidated before observers are told, so handleCall sees state that
        // already includes those invalidations.
        invalidateErrorArguments(call, currentState)

        notifyAllObservers {
            this.handleCall(currentState, call)
        }
    }

    private fun invalidateErrorArguments(call: CallExpr, currentState: State) {
        // Only CallReturnValue members of each argument's value set are considered; parameters and
        // constants passed as arguments are left alone.
        call.args.forEach { arg ->
            arg.mapNotNull {
                if (it is CallReturnValue) {
                    Pair(it, arg.getRestriction(it))
                } else {
                    null
                }
            }.forEach { (callRetVal, restriction) ->
                // TODO: more advanced algorithm for invalidation
                if (callRetVal.isErrorLikeValue()) {
                    // An error-like call result passed into another call is marked Invalidated, so
                    // its earlier nilness restriction no longer applies.
                    currentState.restrictions.restrict(callRetVal, Invalidated)
                }
            }
        }
    }

    /**
     * Sets the specified restriction if the specified variable is tracked.
     *
     * The function does nothing if the algorithm can't track the variable.
     */
    private fun processVariableRequirement(
        v: IrVarID,
        restriction: ConstantValueSet,
        isConstantRestriction: Boolean,
        currentState: State,
        handleRestrictions: Boolean,
        location: IrLocation,
    ) {
        (currentState[v]?.let {
            // When tracing a handled requirement whose restriction is one nilness constant, the
            // value's local path is reset to start at this nil comparison.
            if (traceLocalPath && handleRestrictions && restriction.toSingle() is ConstantValue.Nilness) {
                val newSource = LocalStep.ComparisonWithNilConditionSource(toTextRange(location))
                it.setLocalPath(LocalPath.of(newSource))
            } else {
                it
            }
        })?.let { varValues ->
            currentState[v] = varValues.intersect(restriction)

            if (handleRestrictions) { // call return values and function parameters cannot be unconstrained
                // Iterates over the values as they were before intersection, so symbols are
                // restricted even if the intersection removed them.
                for (calleExpr in varValues.filterIsInstance<SymbolicExpression>()) {
                    if (calleExpr !is CallReturnValue && calleExpr !is Parameter) {
                        continue
                    }
                    if (isConstantRestriction) {
                        // A restriction of exactly one constant becomes the matching restriction.
                        // Several constants, or none, fall back to Invalidated.
                        val nilnessRestriction = restriction.toSingle()?.let {
                            Restriction.fromConstant(it)
                        } ?: Invalidated

                        currentState.restrictions.restrict(calleExpr, nilnessRestriction)
                    } else {
                        currentState.restrictions.restrict(calleExpr, Invalidated)
                    }
                }
            }
        }
    }

    private fun evalCallExpr(
        calleeID: IrFunctionID,
        args: List<IrExpr>,
        location: IrLocation,
        returnArity: Int,
        currentState: State,
    ): CallExpr {
        // Arguments are evaluated left to right against the current state. The CallExpr stores the
        // call range, the argument value sets, the arity and the callee's pretty name.
        val evaluatedArgs = args.map { expr -> evalIrExpr(currentState, expr) }
        return CallExpr(toTextRange(location), evaluatedArgs, returnArity, calleeID.attr.prettyName)
    }

    override fun checkConditionSatisfiability(condition: IrCondition, branch: Boolean, state: State): Boolean {
        return when (condition) {
            is IrComparisonCondition -> {
                // Checking the false branch means checking the inverted kind. For example, x ==
                // nil on the false branch is checked as x != nil.
                val kind = if (branch) condition.kind else condition.kind.invert()

                when (kind) {
                    IrEqualityKind.EQ -> {
                        val left = evalIrExpr(state, condition.left)
                        val right = evalIrExpr(state, condition.right)

                        // Equality is feasible when some left value is compatible with the right
                        // side's constants.
                        left.intersect(right.toConstantValueSet()).isNotEmpty()
                    }
                    IrEqualityKind.NEQ -> {
                        val left = condition.left
                        val right = condition.right

                        when {
                            left is IrVarRefExpr && right is IrConstantExpr -> {
                                // An untracked variable or a constant that cannot be converted
                                // gives true, so the branch is kept.
                                val leftValues = state[left.variable] ?: return true
                                val rightValue = toConstantValue(right) ?: return true

                                // Infeasible only when nothing remains after removing the
                                // constant. For example, x holding only {nil} with x != nil
                                // subtracts to empty, so the branch is pruned.
                                leftValues.subtract(rightValue).isNotEmpty()
                            }
                            left is IrConstantExpr && right is IrVarRefExpr -> {
                                val leftValue = toConstantValue(left) ?: return true
                                val rightValues = state[right.variable] ?: return true

                                rightValues.subtract(leftValue).isNotEmpty()
                            }
                            else -> {
                                val lvalue = evalIrExpr(state, left)
                                val rvalue = evalIrExpr(state, right)

                                // TODO: make exact algorithm
                                if (lvalue.size == 1 && rvalue.size == 1) {
                                    lvalue.single() != rvalue.single()
                                } else {
                                    true
                                }
                            }
                        }
                    }
                    IrEqualityKind.LT -> {
                        val left = evalIrExpr(state, condition.left)
                        val right = evalIrExpr(state, condition.right)

                        // When either side has no known integer constant, the branch is kept. For
                        // example, left {3, 5} and right {4} give 3 < 4, so LT is feasible.
                        val leftMinInt = findMinConstInteger(left) ?: return true
                        val rightMaxInt = findMaxConstInteger(right) ?: return true

                        leftMinInt < rightMaxInt
                    }
                    IrEqualityKind.GT -> {
                        val left = evalIrExpr(state, condition.left)
                        val right = evalIrExpr(state, condition.right)

                        // For left {3, 5} and right {4}, GT compares 5 > 4 and is feasible.
                        val leftMaxInt = findMaxConstInteger(left) ?: return true
                        val rightMinInt = findMinConstInteger(right) ?: return true

                        leftMaxInt > rightMinInt
                    }
                    IrEqualityKind.LTEQ -> {
                        val left = evalIrExpr(state, condition.left)
                        val right = evalIrExpr(state, condition.right)

                        val leftMinInt = findMinConstInteger(left) ?: return true
                        val rightMaxInt = findMaxConstInteger(right) ?: return true

                        leftMinInt <= rightMaxInt
                    }
                    IrEqualityKind.GTEQ -> {
                        val left = evalIrExpr(state, condition.left)
                        val right = evalIrExpr(state, condition.right)

                        val leftMaxInt = findMaxConstInteger(left) ?: return true
                        val rightMinInt = findMinConstInteger(right) ?: return true

                        leftMaxInt >= rightMinInt
                    }
                    // Float comparisons are never used to prune a branch.
                    IrEqualityKind.FEQ -> true
                    IrEqualityKind.FNEQ -> true
                }
            }
            is IrConstantCondition -> condition.branch == branch
            is IrCustomEvaluationCondition -> true
            is IrInstanceofCondition -> true
            is IrUnsupportedCondition -> true
        }
    }

    /**
     * Transform the condition to Normal Form:
     * transform '!=' to '==' by inverting a supported constant operand.
     */
    private fun toNormalForm(condition: IrComparisonCondition): IrComparisonCondition {
        // Only != conditions are rewritten; every other kind is returned as given.
        if (condition.kind != IrEqualityKind.NEQ) {
            return condition
        }

        val left = condition.left
        val right = condition.right

        // The left operand is tried first. For example, nil != x becomes NotNil == x, and b !=
        // true becomes b == false.
        if (left is IrConstantExpr) {
            val newConst = invert(left) ?: return condition
            return IrComparisonCondition(newConst, right, IrEqualityKind.EQ, condition.location)
        }

        if (right is IrConstantExpr) {
            val newConst = invert(right) ?: return condition
            return IrComparisonCondition(left, newConst, IrEqualityKind.EQ, condition.location)
        }

        // If neither operand is a constant, or the constant cannot be inverted, the condition
        // stays NEQ.
        return condition
    }

    /** Invert a constant if it supported ([IrNilnessConstant] or [IrBoolConstant]). */
    private fun invert(constExpr: IrConstantExpr): IrConstantExpr? {
        val c = constExpr.`const`

        // A nilness constant inverts itself. A bool constant is rebuilt with the opposite value at
        // the same location, and any other constant gives null.
        return when (constExpr) {
            is IrNilnessConstant -> constExpr.invert() as IrConstantExpr
            else -> when (c) {
                is IrBoolConstant -> IrConstantExpr(IrBoolConstant(!c.value), constExpr.location)
                else -> null
            }
        }
    }

    /**
     * Runs the block on each observer in subscription order.
     */
    private inline fun notifyAllObservers(block: SymbolicInterpreterObserver.() -> Unit) = observers.forEach { it.block() }

    fun subscribe(observer: SymbolicInterpreterObserver) {
        // Duplicates are not filtered, so an observer subscribed twice is notified twice.
        observers.add(observer)
    }
}

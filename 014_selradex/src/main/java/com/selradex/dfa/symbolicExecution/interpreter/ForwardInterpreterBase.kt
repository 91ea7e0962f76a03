package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.NestedLoggerWrapper
import com.selradex.dfa.symbolicExecution.common.createDefaultMutableMap
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrCfg
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump
import com.intellij.rml.dfa.ir.cfg.IrUnconditionalJump
import com.intellij.rml.dfa.utils.graph.Graph
import com.intellij.rml.dfa.utils.graph.GraphAlgorithms
import com.intellij.rml.dfa.utils.graph.GraphAlgorithmsFactory
import org.jetbrains.annotations.TestOnly

/**
 * Interpreter that operates on [State] and executes it in forward direction.
 * It also analyzes satisfiability of conditions if necessary.
 *
 * Interpretation is made incrementally. On each step interpreter processes one [IrCFGBlock].
 * When all predecessors of the block are processed its [State] is merged, the result [State] of the block is calculated and
 * is merged with [State]s of block's successors.
 *
 * Processing of cycles is made by iterating over its body a fixed number of times.
 *
 * **How to use**
 * To use this Interpreter, user has to fix a state type [State] and
 * * how the result state of block is calculated, see [processBlock]
 * * how two states are merged, see [merge]
 * * how function's signature changes [State], see [processFunctionEntry] and [processFunctionExit]
 * * what initial state is useful, see [makeInitState]
 * * how to check satisfiability of conditions, see [checkConditionSatisfiability]
 */
abstract class ForwardInterpreterBase<State>(
  val loopIterationCount: Int = 2
) {
  @get:TestOnly
  val debugInfo: InterpreterDebugInfo<State> = InterpreterDebugInfo()

  /**
   * Creates initial [State].
   * It can return different [State] for different types of functions
   * e.g. set up different [State] from functions that returns bool and functions
   * that does not return anything.
   */
  abstract fun makeInitState(): State

  /**
   * Merges two [State]s.
   *
   * @param inState1 is the [State] of the current block.
   * @param inState2 is one of the [State]s of the predecessor block of the block which is being processed now.
   *
   * @return the result state should be an upper bound of the given two states.
   */
  abstract fun merge(inState1: State, inState2: State): State

  /**
   * Process the function entrypoint. User can take function signature and specify
   * which arguments are essential.
   *
   * @param decl considered function
   * @param inState is the [State] of the entrypoint block.
   *
   * @return function entrypoint [State] which is not merged with predecessor [State].
   */
  abstract fun processFunctionEntry(decl: IrFunctionDecl, inState: State): State

  /**
   * Processes the function exit. User can take function signature and configure
   * the function's return value.
   *
   * @param decl considered function
   * @param inState is the [State] of the exit block.
   */
  open fun processFunctionExit(decl: IrFunctionDecl, inState: State) {}

  /**
   * Calculates the result [State] of given [IrCFGBlock] starting from given [State].
   *
   * @param block the block that should be processed.
   * @param inState is the [State] of the given [IrCFGBlock].
   *
   * @return Result state of the block
   */
  abstract fun processBlock(block: IrCFGBlock, inState: State): BlockResult<State>

  /**
   * Checks satisfiability of the given [IrCondition] with respect to the previous processed block's state.
   *
   * @param condition the [IrCondition] that should be checked.
   * @param branch the value with respect to which [condition] should be interpreted.
   * @param prevBlockResult the [State] of the current block.
   *
   * @return `true` `if` [condition] can result in [branch] value.
   */
  open fun checkConditionSatisfiability(condition: IrCondition, branch: Boolean, prevBlockResult: State): Boolean = true

  fun interpret(decl: IrFunctionDecl) {
    val cfg = decl.body
    val g = cfg.toControlFlowGraph().graph
    val algorithms = GraphAlgorithmsFactory.getInstance().createAlgorithms(g)
    // Within each component, blocks are visited in topological-index order; the component order is
    // the one the algorithms return.
    val components = algorithms.stronglyConnectedComponents.map { component -> component.sortedBy { algorithms.topologicalIndex(it) } }

    // Each block has an entry from the start, which the non-null assertions in interpretBlock rely
    // on.
    val blockIncomingState: MutableMap<IrCFGBlock, State> = cfg.blocks.createDefaultMutableMap(makeInitState())
    // Every block starts with an outgoing Success holding the initial state, so a predecessor not
    // processed yet (such as a loop back edge on the first pass) still feeds the initial state
    // into the merge.
    val blockOutgoingState: MutableMap<IrCFGBlock, BlockResult<State>> = cfg.blocks.createDefaultMutableMap(BlockResult.Success(makeInitState()))
    // Blocks stay unreachable until a processed predecessor's jump marks them; unreachable blocks
    // are skipped entirely.
    val isReachable: MutableMap<IrCFGBlock, Boolean> = cfg.blocks.createDefaultMutableMap(false)

    isReachable[cfg.startBlock] = true

    // Computed once and used as the incoming state of every block that has no predecessors.
    val initFunctionState = processFunctionEntry(decl, makeInitState())

    for (component in components) {
      log.debug {
        val joinToString = component.joinToString { algorithms.topologicalIndex(it).toString() }
        "Process component [$joinToString]"
      }
      log.withIndent {
        // A single-block component is processed once, a loop component a fixed number of times.
        val processSccIterationCount = if (component.size == 1) 1 else loopIterationCount
        var iteration = 1
        // With loopIterationCount = 2, a loop of 3 blocks gives 6 interpretBlock calls, and the
        // second pass sees the back-edge states from the first.
        repeat(processSccIterationCount) {
          log.debug { "Iteration: $iteration / $processSccIterationCount" }

          log.withIndent {
            for (block in component) {
              interpretBlock(
                isReachable, g, initFunctionState, blockIncomingState, blockOutgoingState, cfg, algorithms,
                block
              )
            }
          }
          iteration++
        }
      }
    }

    // If the exit block was never processed, its default entry is still a Success with
    // makeInitState(), so processFunctionExit runs on that state.
    val exitState = blockOutgoingState[cfg.exitBlock]
    if (exitState is BlockResult.Success) {
      processFunctionExit(decl, exitState.state)
    }

    finishDebug(cfg)
  }

  private fun finishDebug(cfg: IrCfg) {
    // Collect all debug statements
    for (block in cfg.blocks) {
      for (inst in block.instructions) {
        if (inst is GoDebugStateStatement) {
          debugInfo.allDebugStateStatements.add(inst.range)
        }
      }
    }
  }

  protected fun processDebugStateStatement(cmd: GoDebugStateStatement, inState: State): BlockResult<State> {
    // The same range can be visited several times, for example on each loop pass, so states
    // accumulate by merging; the first visit merges with the initial state.
    val current = debugInfo.blockStates[cmd.range] ?: makeInitState()
    debugInfo.blockStates[cmd.range] = merge(current, inState)
    debugInfo.reachable.add(cmd.range)
    return BlockResult.Success(inState)
  }

  /**
   * Empty happens when every predecessor failed, giving the initial state; otherwise the states
   * are folded left in predecessor order.
   */
  private fun merge(states: Collection<State>): State = when {
    states.isEmpty() -> makeInitState()
    else -> states.reduce { acc, s -> merge(acc, s) }
  }

  private fun interpretBlock(
    isReachable: MutableMap<IrCFGBlock, Boolean>,
    g: Graph<IrCFGBlock>,
    initFunctionState: State,
    blockIncomingState: MutableMap<IrCFGBlock, State>,
    blockOutgoingState: MutableMap<IrCFGBlock, BlockResult<State>>,
    cfg: IrCfg,
    algorithms: GraphAlgorithms<IrCFGBlock>,
    block: IrCFGBlock
  ) {
    log.debug { "Process block ${algorithms.topologicalIndex(block)}, reachable: ${isReachable[block]}" }
    val reachable = isReachable[block]!!
    if (!reachable) {
      return
    }

    val incomingBlocks = g.incomingNodes(block)

    val newIncomingState: State = if (incomingBlocks.isNotEmpty()) {
      val incomingStates = incomingBlocks
        .mapNotNull { incomingBlock ->
          val blockResult = blockOutgoingState[incomingBlock]!!
          // Predecessors that did not finish successfully contribute nothing to the merge.
          if (blockResult !is BlockResult.Success) {
            null
          }
          else {
            blockResult.state to algorithms.topologicalIndex(incomingBlock)
          }
        }
      if (incomingStates.size > 1) {
        log.debug { "Merge incoming states: [${incomingStates.joinToString { it.second.toString() }}]" }
        log.withIndent {
          for ((state, blockIdx) in incomingStates) {
            log.debug { "State $blockIdx: $state" }
          }
        }
      }
      merge(incomingStates.map { it.first })
    }
    else {
      initFunctionState
    }
    // Recorded for this block only; the outgoing state below is what successors read.
    blockIncomingState[block] = newIncomingState
    log.debug { "Incoming state (-> [${incomingBlocks.joinToString { algorithms.topologicalIndex(it).toString() }}]): $newIncomingState" }



    val blockResult = processBlock(block, newIncomingState)
    blockOutgoingState[block] = blockResult

    if (blockResult !is BlockResult.Success) {
      // Successors of a block that did not finish successfully are not marked reachable.
      return
    }

    // A block without a jump marks no successor reachable.
    when (val jump = cfg.jumps.get(block)) {
      is IrUnconditionalJump -> {
        isReachable[jump.nextBlock] = true
      }
      is IrConditionalJump -> {
        // Each branch becomes reachable only if its condition can be satisfied.
        val isTrueBranchReachable = checkConditionSatisfiability(
          jump.condition,
          true,
          blockResult.state
        )
        val isFalseBranchReachable = checkConditionSatisfiability(
          jump.condition,
          false,
          blockResult.state
        )

        log.debug { "Process condition ${jump.condition}, isTrueBranchReachable: $isTrueBranchReachable, isFalseBranchReachable: $isFalseBranchReachable" }

        if (isTrueBranchReachable) {
          isReachable[jump.trueBranch] = true
        }

        if (isFalseBranchReachable) {
          isReachable[jump.falseBranch] = true
        }
      }
      null -> {}
    }
  }

  companion object {
    private val LOG: Logger = Logger.getInstance("SymbolicInterpretation")
  }

  protected val log: NestedLoggerWrapper = NestedLoggerWrapper(LOG)
}

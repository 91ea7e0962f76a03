// Stand-in for the host platform (remote UI DSL): margins and validation results.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.ValidationStates

object BeMarginsBuilder {
  @JvmStatic fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargin = BeMargin(left, top, right, bottom)
}

class ValidationCheckResult(val message: String? = null, val states: ValidationStates)

package com.selradex.dataflow

import com.selradex.psi.GoExpression
import com.selradex.psi.GoNamedElement
import com.selradex.psi.impl.GoTypeUtil

object GoDataFlowUtil {
  /** In `a, b, err := f()`, the last variable of type error. */
  fun findLastErrorInMultiValueAssignment(vars: List<GoNamedElement>, exprs: List<GoExpression>): GoNamedElement? =
    vars.lastOrNull { GoTypeUtil.isError(it.getGoType(null), it) }
}

package com.selradex.dfa.inspections

import com.intellij.openapi.util.Key
import com.selradex.psi.GoCallExpr

/** Reports values used while the error returned with them may be non-nil; calls of excluded functions are skipped. */
class GoDfaErrorMayBeNotNilInspection {
  val excludedFunctions: MutableList<String> = ArrayList()

  fun isExcluded(call: GoCallExpr): Boolean = call.expression.text in excludedFunctions

  companion object {
    val KEY: Key<GoDfaErrorMayBeNotNilInspection> = Key.create("GoDfaErrorMayBeNotNil")
  }
}

// Stand-in for the host platform: a source location of the data-flow IR, with user data.
package com.intellij.rml.dfa.ir

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase

open class IrLocation(val range: TextRange?) : UserDataHolderBase() {
  override fun toString(): String = range?.toString() ?: "-"
}

val irEmptyLocation: IrLocation = IrLocation(null)

package com.selradex.dfa.analysis

import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarID

/** `v, err := f()`: v is valid only where err is nil. */
class GoVarWithErrAssociationStatement(val variable: IrVarID, val errorVariable: IrVarID, location: IrLocation) : IrStatement(location) {
  override fun toString(): String = "associate $variable with $errorVariable"
}

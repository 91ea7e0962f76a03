package com.selradex.controlflow.instructions

import com.intellij.psi.PsiElement
import com.selradex.psi.GoRangeClause

/** A node of a function's control flow, made for one PSI element. */
abstract class GoInstruction(val psi: PsiElement?) {
  override fun toString(): String = "${javaClass.simpleName}(${psi?.text})"
}

class GoAssignmentStatementInstruction(psi: PsiElement) : GoInstruction(psi)
class GoShortVarDeclarationInstruction(psi: PsiElement) : GoInstruction(psi)
class GoVarDeclarationInstruction(psi: PsiElement) : GoInstruction(psi)
class GoReturnStatementInstruction(psi: PsiElement) : GoInstruction(psi)
class GoExpressionStatementInstruction(psi: PsiElement) : GoInstruction(psi)
class GoExpressionInstruction(psi: PsiElement) : GoInstruction(psi)
class GoParameterDeclarationInstruction(psi: PsiElement) : GoInstruction(psi)
class GoReceiverInstruction(psi: PsiElement) : GoInstruction(psi)
class GoIncDecStatementInstruction(psi: PsiElement) : GoInstruction(psi)
class GoCommentInstruction(psi: PsiElement) : GoInstruction(psi)

/** The true or false way out of a condition. */
open class GoBranchInstruction(psi: PsiElement?, val isTrue: Boolean) : GoInstruction(psi)

/** Entering (true) or leaving (false) a `for` loop; [rangeClause] when it ranges. */
class GoForLoopBranchInstruction(psi: PsiElement?, val isTrue: Boolean, val rangeClause: GoRangeClause?) : GoInstruction(psi)

// Stand-in for the host platform: collects the problems an inspection reports.
package com.intellij.codeInspection

import com.intellij.psi.PsiElement

enum class ProblemHighlightType { GENERIC_ERROR_OR_WARNING, WARNING, WEAK_WARNING, ERROR, LIKE_UNUSED_SYMBOL, INFORMATION }

class ProblemDescriptor(val psiElement: PsiElement, val descriptionTemplate: String, val highlightType: ProblemHighlightType)

class ProblemsHolder {
  val results: MutableList<ProblemDescriptor> = ArrayList()

  fun registerProblem(element: PsiElement, description: String, highlightType: ProblemHighlightType) {
    results.add(ProblemDescriptor(element, description, highlightType))
  }
}

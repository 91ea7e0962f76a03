// A plain stand-in for the Go language front end: the element factory.
package com.selradex.psi.impl

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.PsiWhiteSpaceImpl

object GoElementFactory {
  fun createNewLine(project: Project, count: Int = 1): PsiElement = PsiWhiteSpaceImpl("\n".repeat(count))
}

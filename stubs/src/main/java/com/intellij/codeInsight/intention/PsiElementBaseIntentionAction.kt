// Stand-in for the host platform: an intention (a quick edit offered at the caret) acting on the element there.
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

interface IntentionAction {
  fun getText(): String
  fun getFamilyName(): String
}

abstract class PsiElementBaseIntentionAction : IntentionAction {
  override fun getText(): String = getFamilyName()
  abstract fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean
  abstract fun invoke(project: Project, editor: Editor?, element: PsiElement)
}

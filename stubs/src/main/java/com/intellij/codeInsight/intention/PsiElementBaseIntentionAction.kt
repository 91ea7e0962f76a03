// Stand-in for the host platform: an intention acting on the element at the caret.
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

abstract class PsiElementBaseIntentionAction : IntentionAction {
  override fun getText(): String = getFamilyName()
  abstract fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean
  abstract fun invoke(project: Project, editor: Editor?, element: PsiElement)
  /** The editor stand-in has no caret: the element acted on is the file itself. */
  override fun invoke(project: Project, editor: Editor?, file: PsiFile) = invoke(project, editor, file as PsiElement)
}

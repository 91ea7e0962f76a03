// Stand-in for the host platform: the intention that runs one inspection over a scope.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

open class RunInspectionIntention(private val toolName: String) : IntentionAction {
  override fun getText(): String = "Run inspection '$toolName'"
  override fun getFamilyName(): String = "Run inspection"
  override fun invoke(project: Project, editor: Editor?, file: PsiFile) = throw UnsupportedOperationException("no inspection engine in this stand-in")
}

/*
 * Offers and performs a merge of go.mod directives around the caret: subclasses pick the candidate
 * elements, the action is available once there are at least two, and invoking passes the require
 * directives among them to a group merge strategy whose operation then runs.
 */
package com.selradex.vgo.mod.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.selradex.vgo.mod.intentions.merge.VgoRequireDirectivesGroupMergeStrategy
import com.selradex.vgo.mod.psi.VgoDirective
import com.selradex.vgo.mod.psi.VgoRequireDirective

/** Merges the directives [findRelevantDirectives] picks around the caret into one. */
abstract class VgoBaseMergeDirectivesIntention : PsiElementBaseIntentionAction() {
  abstract fun findRelevantDirectives(contextElement: PsiElement): List<PsiElement>

  override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean = findRelevantDirectives(element).size > 1

  override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
    val directives = findRelevantDirectives(element)
    // Only require directives reach the strategy; other picked elements are dropped by the filter.
    if (directives.size > 1) VgoRequireDirectivesGroupMergeStrategy(project).apply(directives.filterIsInstance<VgoRequireDirective>()).perform()
  }

  /**
   * Starts at the element itself, so a directive passed in is returned; null when no ancestor is a
   * directive.
   */
  protected fun findClosestDirectiveParent(element: PsiElement): PsiElement? = generateSequence(element) { it.parent }.firstOrNull { it is VgoDirective }
}

/** Directives of the same mergeable kind (require) can be merged. */
fun PsiElement.canBeMergedWith(other: PsiElement): Boolean = this is VgoRequireDirective && other is VgoRequireDirective

fun PsiElement.isTrivia(): Boolean = this is PsiWhiteSpace || this is PsiComment

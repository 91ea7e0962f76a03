/*
 * Supplies a merge intention whose candidates are all children of the caret directive's parent
 * that pass canBeMergedWith against that directive, whether or not they are adjacent to it.
 */
package com.selradex.vgo.mod.intentions

import com.selradex.i18n.GoBundle
import com.intellij.psi.PsiElement

class VgoMergeAllDirectivesIntention : VgoBaseMergeDirectivesIntention() {
    override fun getFamilyName() = GoBundle.message("vgo.intention.merge.all.directives.name")

    override fun findRelevantDirectives(contextElement: PsiElement): List<PsiElement> {
        val targetDirective = findClosestDirectiveParent(contextElement) ?: return emptyList()
        val relevantDirectives = generateSequence(targetDirective.parent?.firstChild) { it.nextSibling }
                                         .filter { it.canBeMergedWith(targetDirective) }
                                         .toList()

        // The list is returned only if the target passed its own canBeMergedWith check; otherwise
        // the result is empty.
        return if (relevantDirectives.any { it == targetDirective }) relevantDirectives else emptyList()
    }
}

/*
 * Collects the contiguous run of mergeable directives around the directive at the caret. It walks
 * siblings up and down from it, skipping trivia, and stops at the first element that is neither
 * trivia nor mergeable.
 */
package com.selradex.vgo.mod.intentions

import com.selradex.i18n.GoBundle
import com.intellij.psi.PsiElement

class VgoMergeGroupOfDirectivesIntention : VgoBaseMergeDirectivesIntention() {
    override fun getFamilyName() = GoBundle.message("vgo.intention.merge.group.of.directives.name")

    override fun findRelevantDirectives(contextElement: PsiElement): List<PsiElement> {
        val target = findClosestDirectiveParent(contextElement) ?: return emptyList()

        // Reversed so that elements found above come before the target in document order.
        val sameDirectivesAbove = collectRelevantDirectives(target) { it.prevSibling }
                                          .toList()
                                          .asReversed()

        val sameDirectivesBelow = collectRelevantDirectives(target) { it.nextSibling }
                                         .toList()

        // A lone directive with no mergeable neighbours gives nothing to merge.
        if (sameDirectivesAbove.isEmpty() && sameDirectivesBelow.isEmpty()) {
            return emptyList()
        }

        return sameDirectivesAbove + target + sameDirectivesBelow
    }

    private fun collectRelevantDirectives(target: PsiElement,
                                          selector: (PsiElement) -> PsiElement?): Sequence<PsiElement> {
        // takeWhile ends the walk at the first blocking element, so mergeable directives beyond it
        // are not collected.
        return generateSequence(selector(target)) { selector(it) }
            .takeWhile { it.isTrivia() || it.canBeMergedWith(target) }
            .filter { !it.isTrivia() }
    }
}

/*
 * Merges require directives into at most two new ones, one holding direct module specs and one
 * holding indirect specs. apply builds both directives before anything else runs. perform then
 * rewrites the file in place. getPreview renders the same pair as a separate file.
 */
package com.selradex.vgo.mod.intentions.merge

import com.selradex.psi.impl.GoElementFactory
import com.selradex.vgo.mod.psi.VgoRequireDirective
import com.selradex.vgo.mod.psi.impl.VgoElementFactory
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class VgoRequireDirectivesGroupMergeStrategy(private val project: Project) 
    : VgoDirectivesBaseMergeStrategy<VgoRequireDirective>() {
    override fun apply(directives: List<VgoRequireDirective>): VgoDirectiveMergeOperation {
        // Built once, so perform and getPreview work on the same directive instances.
        val (directDirective, indirectDirective) = createMergedDirectives(directives)

        return object : VgoDirectiveMergeOperation {
            override fun perform() = merge(directives, directDirective, indirectDirective)

            override fun getPreview(): PsiElement {
                return preview(directDirective, indirectDirective)
            }
        }
    }

    private fun merge(originalDirectives: List<VgoRequireDirective>,
                      directDirective: VgoRequireDirective?,
                      indirectDirective: VgoRequireDirective?) {
        val firstDirective = originalDirectives.first()

        val file = firstDirective.getContextFileOrFile() ?: return
        // Upper comments of every original are removed, including the first, because their texts
        // were copied into the new directives.
        val otherDirectivesComments = originalDirectives.flatMap { it.upperComments }

        otherDirectivesComments.forEach { it.delete() }

        // With no direct specs, the first original stays in place as the anchor for the indirect
        // directive.
        val addedDirectDirective = directDirective?.let(firstDirective::replace) ?: firstDirective

        if (indirectDirective != null) {
            file.addAfter(indirectDirective, addedDirectDirective)
        }

        // Inserted after the same anchor as the indirect directive, so the blank line lands
        // between the direct and indirect directives.
        if (directDirective != null && indirectDirective != null) {
            file.addAfter(getEmptyLineSeparator(), addedDirectDirective)
        }

        // The first original was already replaced or kept as the anchor, so only the others are
        // deleted, together with their comments.
        originalDirectives.drop(1).forEach { directiveToRemove ->
            directiveToRemove.comments.forEach { it.delete() }
            directiveToRemove.delete()
        }
    }

    private fun createMergedDirectives(directives: List<VgoRequireDirective>): 
        Pair<VgoRequireDirective?, VgoRequireDirective?> {
        val (directModuleSpecs, indirectModuleSpecs) = collectModuleSpecsWithComments(directives)

        val directDirective = directModuleSpecs.takeIf { it.isNotEmpty() }
                                              ?.let { VgoElementFactory.createRequireDirective(project, it) }

        val indirectDirective = indirectModuleSpecs.takeIf { it.isNotEmpty() }
                                                   ?.let { VgoElementFactory.createRequireDirective(project, it) }

        return directDirective to indirectDirective
    }

    private fun preview(directDirective: VgoRequireDirective?, indirectDirective: VgoRequireDirective?): PsiElement {
        val builder = StringBuilder()
        if (directDirective != null) {
            builder.append(directDirective.text)
        }
        if (directDirective != null && indirectDirective != null) {
            builder.append(getEmptyLineSeparator().text)
        }
        if (indirectDirective != null) {
            builder.append(indirectDirective.text)
        }
        return VgoElementFactory.createFileFromText(project, builder.toString())
    }

    private fun getEmptyLineSeparator(): PsiElement = GoElementFactory.createNewLine(project, 2)

    private fun collectModuleSpecsWithComments(directives: List<VgoRequireDirective>): Pair<List<String>, List<String>> {
        val direct = mutableListOf<String>()
        val indirect = mutableListOf<String>()

        for (directive in directives) {
            for ((index, spec) in directive.moduleSpecList.withIndex()) {
                // Each spec is routed by its own indirect flag, so one directive may feed both
                // lists. For example, specs a, b (indirect) and c give direct [a, c] and indirect
                // [b].
                val list = if (spec.isIndirect) indirect else direct
                // The directive's leading comments and the comment after its opening parenthesis
                // go into the list of its first spec.
                if (index == 0) {
                    list.addAll(directive.getUpperCommentTexts())
                    directive.lparen?.getAfterCommentsText()?.let(list::add)
                }
                list.addAll(spec.getUpperCommentTexts())
                list.add(spec.getTextWithAfterComments())
                // Comments after the closing parenthesis and after the directive follow the list
                // of its last spec.
                if (index == directive.moduleSpecList.lastIndex) {
                    directive.rparen?.getAfterCommentsText()?.let(list::add)
                    directive.getAfterCommentsText()?.let(list::add)
                }
            }
        }

        return direct to indirect
    }

    /**
     * Uses the file of the context element when one exists, otherwise the file of this element.
     */
    private fun PsiElement.getContextFileOrFile(): PsiFile? = (context ?: this).containingFile
}

package com.selradex.vgo.mod.intentions.merge

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace

/** Merges a group of directives of one kind. */
abstract class VgoDirectivesBaseMergeStrategy<T : PsiElement> {
  abstract fun apply(directives: List<T>): VgoDirectiveMergeOperation
}

interface VgoDirectiveMergeOperation {
  fun perform()
  fun getPreview(): PsiElement
}

/** Comments on the lines right above this element, in file order; a blank line ends them. */
val PsiElement.upperComments: List<PsiComment>
  get() {
    val result = ArrayList<PsiComment>()
    var e = prevSibling
    while (e is PsiWhiteSpace && e.text.orEmpty().count { it == '\n' } == 1) {
      val comment = e.prevSibling as? PsiComment ?: break
      val before = comment.prevSibling
      if (before != null && !(before is PsiWhiteSpace && '\n' in before.text.orEmpty())) break
      result.add(0, comment)
      e = before
    }
    return result
  }

/** Comments after this element on its line. */
val PsiElement.afterComments: List<PsiComment>
  get() = generateSequence(nextSibling) { it.nextSibling }
    .takeWhile { it is PsiComment || it is PsiWhiteSpace && '\n' !in it.text.orEmpty() }
    .filterIsInstance<PsiComment>().toList()

val PsiElement.comments: List<PsiComment> get() = upperComments + afterComments

fun PsiElement.getUpperCommentTexts(): List<String> = upperComments.map { it.text.orEmpty() }

fun PsiElement.getAfterCommentsText(): String? = afterComments.takeIf { it.isNotEmpty() }?.joinToString(" ") { it.text.orEmpty() }

fun PsiElement.getTextWithAfterComments(): String = text.orEmpty() + (getAfterCommentsText()?.let { " $it" } ?: "")

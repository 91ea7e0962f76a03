// Stand-in for the host platform: a node of a parsed file's tree.
package com.intellij.psi

import com.intellij.openapi.util.TextRange

interface PsiElement {
  val text: String?
  val parent: PsiElement? get() = null
  val children: Array<PsiElement> get() = emptyArray()
  val lastChild: PsiElement? get() = children.lastOrNull()
  val firstChild: PsiElement? get() = children.firstOrNull()
  val nextSibling: PsiElement? get() = parent?.children?.let { it.getOrNull(it.indexOf(this) + 1) }
  val prevSibling: PsiElement? get() = parent?.children?.let { it.getOrNull(it.indexOf(this) - 1) }
  val context: PsiElement? get() = parent
  val containingFile: PsiFile? get() = this as? PsiFile ?: parent?.containingFile
  /** Offsets in the file: after the parent's start and the texts of the siblings before this one. */
  val textRange: TextRange
    get() {
      val p = parent ?: return TextRange(0, text.orEmpty().length)
      val start = p.textRange.startOffset + p.children.takeWhile { it !== this }.sumOf { it.text.orEmpty().length }
      return TextRange(start, start + text.orEmpty().length)
    }
  fun textMatches(text: CharSequence): Boolean = this.text == text.toString()
  fun accept(visitor: PsiElementVisitor) = visitor.visitElement(this)
  fun delete(): Unit = throw UnsupportedOperationException("read-only element")
  fun replace(newElement: PsiElement): PsiElement = throw UnsupportedOperationException("read-only element")
  fun addAfter(element: PsiElement, anchor: PsiElement?): PsiElement = throw UnsupportedOperationException("read-only element")
}

interface PsiFile : PsiFileSystemItem {
  val containingDirectory: PsiDirectory? get() = null
  /** The project the file belongs to; none for a file parsed on its own. */
  val project: com.intellij.openapi.project.Project? get() = null
}

interface PsiComment : PsiElement

interface PsiWhiteSpace : PsiElement

open class PsiElementVisitor {
  open fun visitElement(element: PsiElement) {}
}

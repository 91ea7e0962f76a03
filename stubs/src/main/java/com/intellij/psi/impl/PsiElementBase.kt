// Stand-in for the host platform: an editable tree of PSI elements whose text is the text of its leaves.
package com.intellij.psi.impl

import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace

abstract class PsiElementBase : PsiElement {
  final override var parent: PsiElement? = null
    private set
  private val childList = ArrayList<PsiElementBase>()
  override val children: Array<PsiElement> get() = childList.toTypedArray()
  override val text: String get() = childList.joinToString("") { it.text }

  fun <T : PsiElementBase> add(child: T): T = child.also { insert(childList.size, it) }

  private fun insert(index: Int, child: PsiElementBase) {
    (child.parent as PsiElementBase?)?.childList?.remove(child)
    childList.add(index, child)
    child.parent = this
  }

  /** Removes this element; when it stood on a line of its own, that line goes too. */
  override fun delete() {
    val p = parent as PsiElementBase? ?: return
    val next = nextSibling
    val prev = prevSibling
    p.childList.remove(this)
    parent = null
    if (next is PsiWhiteSpaceImpl && (prev == null || prev is PsiWhiteSpace) && next.text.startsWith("\n")) {
      if (next.text.length == 1) next.delete() else next.replace(PsiWhiteSpaceImpl(next.text.substring(1)))
    }
  }

  override fun replace(newElement: PsiElement): PsiElement {
    val p = parent as PsiElementBase
    val index = p.childList.indexOf(this)
    p.childList.removeAt(index)
    parent = null
    p.insert(index, newElement as PsiElementBase)
    return newElement
  }

  override fun addAfter(element: PsiElement, anchor: PsiElement?): PsiElement {
    insert(if (anchor == null) 0 else childList.indexOf(anchor) + 1, element as PsiElementBase)
    return element
  }

  /** The deepest element at [offset] of this element's text. */
  fun findElementAt(offset: Int): PsiElement? {
    var start = 0
    for (child in childList) {
      val end = start + child.text.length
      if (offset in start until end) return if (child.childList.isEmpty()) child else child.findElementAt(offset - start)
      start = end
    }
    return null
  }

  override fun toString(): String = "${javaClass.simpleName}(${text})"
}

/**
 * Carries no element type, unlike the platform's LeafPsiElement, whose constructor takes an
 * IElementType with the text.
 */
open class LeafPsiElement(override val text: String) : PsiElementBase()

class PsiCommentImpl(text: String) : LeafPsiElement(text), PsiComment

class PsiWhiteSpaceImpl(text: String) : LeafPsiElement(text), PsiWhiteSpace

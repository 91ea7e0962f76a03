// Stand-in for the host platform: a node of a parsed file's tree.
package com.intellij.psi

interface PsiElement {
  val text: String?
  val parent: PsiElement? get() = null
  val children: Array<PsiElement> get() = emptyArray()
  val lastChild: PsiElement? get() = children.lastOrNull()
}

interface PsiFile : PsiElement

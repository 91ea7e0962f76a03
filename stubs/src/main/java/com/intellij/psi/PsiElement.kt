// Stand-in for the host platform: a node of a parsed file's tree.
package com.intellij.psi

interface PsiElement {
  val text: String?
}

interface PsiFile : PsiElement

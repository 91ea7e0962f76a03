// A plain stand-in for the go.mod language front end: the file, its directives and module specs.
package com.selradex.vgo.mod.psi

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.PsiCommentImpl
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.PsiWhiteSpaceImpl

class VgoFile(val name: String) : PsiElementBase(), PsiFile

/** A directive: its keyword, then one item or a parenthesized block of items. */
open class VgoDirective : PsiElementBase() {
  val keyword: String get() = firstChild?.text.orEmpty()
  val lparen: PsiElement? get() = children.firstOrNull { it.text == "(" }
  val rparen: PsiElement? get() = children.lastOrNull { it.text == ")" }
}

class VgoRequireDirective : VgoDirective() {
  val moduleSpecList: List<VgoModuleSpec> get() = children.filterIsInstance<VgoModuleSpec>()
}

/** `path version`; indirect when a `// indirect` comment follows it on its line. */
class VgoModuleSpec : PsiElementBase() {
  val isIndirect: Boolean
    get() = generateSequence(nextSibling) { it.nextSibling }
      .takeWhile { it is PsiCommentImpl || it is PsiWhiteSpaceImpl && '\n' !in it.text }
      .any { it is PsiCommentImpl && it.text.removePrefix("//").trim().startsWith("indirect") }
}

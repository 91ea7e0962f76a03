// A plain stand-in for the go.mod language front end: a line parser and the element factory.
package com.selradex.vgo.mod.psi.impl

import com.intellij.lang.ParserDefinition
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.LeafPsiElement
import com.intellij.psi.impl.PsiCommentImpl
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.PsiWhiteSpaceImpl
import com.selradex.vgo.mod.psi.VgoDirective
import com.selradex.vgo.mod.psi.VgoFile
import com.selradex.vgo.mod.psi.VgoModuleSpec
import com.selradex.vgo.mod.psi.VgoRequireDirective

object VgoElementFactory {
  /**
   * Parses text into a new file whose leaves hold every character in order.
   */
  fun createFileFromText(project: Project?, text: String, name: String = "go.mod"): VgoFile = VgoParser(text).parse(VgoFile(name))

  /**
   * Lines become one block, e.g. ["a v1", "b v2"] gives "require (\n\ta v1\n\tb v2\n)", whose
   * first child is that require directive.
   */
  fun createRequireDirective(project: Project, lines: List<String>): VgoRequireDirective =
    createFileFromText(project, lines.joinToString("\n\t", "require (\n\t", "\n)")).children.first() as VgoRequireDirective
}

/** Creates go.mod files for the launcher. */
class VgoParserDefinition : ParserDefinition {
  override fun createFile(name: String, text: String): PsiFile = VgoElementFactory.createFileFromText(null, text, name)
}

/** Every character of the text lands in one leaf, so the tree's text is the input. */
private class VgoParser(private val s: String) {
  private var i = 0

  /**
   * Top level: a white-space run may include newlines, "//" starts a comment to the line end, and
   * anything else starts a directive.
   */
  fun parse(file: VgoFile): VgoFile {
    while (i < s.length) {
      when {
        s[i].isWhitespace() -> file.add(whiteSpace(newlines = true))
        s.startsWith("//", i) -> file.add(comment())
        else -> file.add(directive())
      }
    }
    return file
  }

  private fun directive(): VgoDirective {
    // A keyword ends at white space or "("; if the text starts with "(", the single character is
    // taken so the loop always advances.
    val keyword = token()
    val directive = if (keyword == "require") VgoRequireDirective() else VgoDirective()
    directive.add(LeafPsiElement(keyword))
    addInline(directive)
    if (s.startsWith("(", i)) {
      // Block form: one item per line, each followed by its own spaces and trailing comment; ")"
      // ends the block, and without one the block runs to the end of the text.
      directive.add(LeafPsiElement("(")); i++
      while (i < s.length) {
        when {
          s[i] == ')' -> { directive.add(LeafPsiElement(")")); i++; break }
          s[i].isWhitespace() -> directive.add(whiteSpace(newlines = true))
          s.startsWith("//", i) -> directive.add(comment())
          else -> { directive.add(item(directive)); addInline(directive) }
        }
      }
    }
    else if (i < s.length && s[i] != '\n') {
      // Single-line form such as "require c v3"; a keyword alone on its line gets no item.
      directive.add(item(directive)); addInline(directive)
    }
    return directive
  }

  /** Spaces and a comment up to the end of the line. */
  private fun addInline(parent: PsiElementBase) {
    // Newlines are excluded so the line break is left for the enclosing loop.
    if (i < s.length && s[i] != '\n' && s[i].isWhitespace()) parent.add(whiteSpace(newlines = false))
    if (s.startsWith("//", i)) parent.add(comment())
  }

  private fun item(directive: VgoDirective): PsiElementBase {
    // An item ends at the first newline or "//", or at the end of text; trailing spaces are
    // trimmed off and left for addInline, so "a v1 // indirect" gives item "a v1", then " " and
    // the comment.
    val end = listOf(s.indexOf('\n', i), s.indexOf("//", i)).filter { it >= 0 }.minOrNull() ?: s.length
    val itemText = s.substring(i, end).trimEnd()
    i += itemText.length
    if (directive !is VgoRequireDirective) return LeafPsiElement(itemText)
    val spec = VgoModuleSpec()
    // Splits at each boundary between space and non-space using lookarounds, so no character is
    // dropped: "a v1" becomes "a", " ", "v1".
    itemText.split(Regex("(?<=\\s)(?=\\S)|(?<=\\S)(?=\\s)")).forEach { spec.add(if (it.isBlank()) PsiWhiteSpaceImpl(it) else LeafPsiElement(it)) }
    return spec
  }

  private fun token(): String =
    s.substring(i).takeWhile { !it.isWhitespace() && it != '(' }.ifEmpty { s.substring(i, i + 1) }.also { i += it.length }
  /**
   * The newline itself is not consumed.
   */
  private fun comment(): PsiCommentImpl = PsiCommentImpl(s.substring(i).substringBefore('\n').also { i += it.length })
  private fun whiteSpace(newlines: Boolean) =
    PsiWhiteSpaceImpl(s.substring(i).takeWhile { it.isWhitespace() && (newlines || it != '\n') }.also { i += it.length })
}

/*
 * Checks how the instruction translator renders each statement of a small Go function. The source
 * is parsed with the element factory, the children of the last function's block are mapped to
 * instruction wrappers, and each translation's statements are joined into one string. Global mode
 * is compared in full; local mode is checked at two entries and at the return.
 */
package com.selradex.dfa

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.selradex.controlflow.instructions.*
import com.selradex.dfa.translator.GoInstructionTranslator
import com.selradex.dfa.translator.GoPsiMapper
import com.selradex.psi.*
import com.selradex.psi.impl.GoElementFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Path

class GoInstructionTranslatorTest {
  private val source = """
    package main

    func f() (int, error) { return 0, nil }

    func g(p *int) (int, error) {
    	a, b := 1, 2
    	a, b = b, a
    	var s string
    	var e error
    	v, err := f()
    	a++
    	for i := range s {
    	}
    	ok := 3 < 5 && a > 0
    	// state
    	return v, err
    }
  """.trimIndent()

  /**
   * Branches are tested in order and the first match wins; any remaining GoStatement, here the for
   * loop, becomes a loop branch with its range clause, and white space and other elements map to
   * null and are skipped.
   */
  private fun instruction(e: PsiElement): GoInstruction? = when (e) {
    is GoShortVarDeclaration -> GoShortVarDeclarationInstruction(e)
    is GoAssignmentStatement -> GoAssignmentStatementInstruction(e)
    is GoVarDeclaration -> GoVarDeclarationInstruction(e)
    is GoIncDecStatement -> GoIncDecStatementInstruction(e)
    is GoReturnStatement -> GoReturnStatementInstruction(e)
    is GoStatement -> GoForLoopBranchInstruction(e, true, e.children.filterIsInstance<GoRangeClause>().firstOrNull())
    is PsiComment -> GoCommentInstruction(e)
    else -> null
  }

  private fun translate(mode: GoDfaMode): List<String> {
    val file = GoElementFactory.createFileFromText(Project(Path.of("target")), source)
    // The last function is g, whose single block holds the statements.
    val body = file.children.filterIsInstance<GoFunctionDeclaration>().last().children.filterIsInstance<GoBlock>().single()
    val translator = GoInstructionTranslator(GoDfaConfig(mode, addDebugStateInstruction = true), GoPsiMapper())
    return body.children.mapNotNull { instruction(it) }.map { translator.translate(it).statements.joinToString("; ") }
  }

  @Test
  fun translatesStatementsInGlobalMode() {
    // Tuple assignments go through temporaries, so the swap reads both old values before writing;
    // the && condition splits into true and false branches with requirements, and the comment
    // yields a debug-state entry because addDebugStateInstruction is on.
    assertEquals(listOf("tmp0 = 1; tmp1 = 2; a = tmp0; b = tmp1", "tmp2 = b; tmp3 = a; a = tmp2; b = tmp3", "s = \"\"", "e = nil",
                        "v, err = f()", "a = unknown", "i = unknown", "ok = true; ok = false; require a > 0; require a <= 0",
                        "debug state (205,213)", "tmp4 = v; tmp5 = err; return tmp4, tmp5"), translate(GoDfaMode.Global))
  }

  @Test
  fun translatesMultiValueCallInLocalMode() {
    val local = translate(GoDfaMode.Local)
    // Entries 3 and 4 are "var e error" and "v, err := f()": local mode writes null and ties v to
    // err.
    assertEquals(listOf("e = null", "v = unknown; err = unknown; associate v with err; assume err may be nil"), local.subList(3, 5))
    // In local mode the return translates to no statements.
    assertEquals("", local.last())
  }
}

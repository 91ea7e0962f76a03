// Stand-in for the host platform: a language's parser, which makes the PSI file of a text.
package com.intellij.lang

import com.intellij.psi.PsiFile

interface ParserDefinition {
  fun createFile(name: String, text: String): PsiFile
}

// Stand-in for the host platform: the SQL language, a small SQL tokenizer and its highlighter.
// Tokens: white space, line comments, strings, quoted identifiers, numbers, keywords, identifiers,
// operators and punctuation.
package com.intellij.sql.psi

import com.intellij.lang.Language
import com.intellij.lexer.Lexer
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.fileTypes.SyntaxHighlighter
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory
import com.intellij.psi.tree.IElementType
import java.awt.Color
import java.awt.Font

object SqlLanguage : Language("SQL") {
  init {
    SyntaxHighlighterFactory.LANGUAGE_FACTORY.addExplicitExtension(this) { SqlSyntaxHighlighter() }
  }
}

object SqlTokens {
  @JvmField val WHITE_SPACE = IElementType("WHITE_SPACE", SqlLanguage)
  @JvmField val LINE_COMMENT = IElementType("SQL_LINE_COMMENT", SqlLanguage)
  @JvmField val STRING = IElementType("SQL_STRING", SqlLanguage)
  @JvmField val QUOTED_IDENTIFIER = IElementType("SQL_QUOTED_IDENTIFIER", SqlLanguage)
  @JvmField val NUMBER = IElementType("SQL_NUMBER", SqlLanguage)
  @JvmField val KEYWORD = IElementType("SQL_KEYWORD", SqlLanguage)
  @JvmField val IDENTIFIER = IElementType("SQL_IDENTIFIER", SqlLanguage)
  @JvmField val OPERATOR = IElementType("SQL_OPERATOR", SqlLanguage)
  @JvmField val PUNCTUATION = IElementType("SQL_PUNCTUATION", SqlLanguage)

  /**
   * All dialects share one fixed keyword list, so a word outside it, such as "with", lexes as an
   * identifier, while the platform's lexers know each dialect's keywords.
   */
  val KEYWORDS = setOf("select", "distinct", "all", "from", "where", "as", "join", "inner", "left", "right", "full", "outer",
    "cross", "on", "using", "group", "order", "by", "having", "limit", "union", "intersect", "except", "and", "or", "not",
    "null", "is", "in", "like", "between", "create", "drop", "alter", "rename", "to", "database", "schema", "table", "view",
    "if", "exists", "insert", "into", "values", "update", "set", "delete", "true", "false", "case", "when", "then", "else", "end")
}

class SqlLexer : Lexer {
  private var buffer: CharSequence = ""
  private var start = 0
  private var end = 0
  private var type: IElementType? = null

  override fun start(buffer: CharSequence) { this.buffer = buffer; end = 0; advance() }
  override fun getTokenType(): IElementType? = type
  override fun getTokenText(): String = buffer.substring(start, end)
  fun getTokenStart() = start
  fun getTokenEnd() = end

  override fun advance() {
    start = end
    if (start >= buffer.length) { type = null; return }
    val c = buffer[start]
    var i = start + 1
    type = when {
      c.isWhitespace() -> { while (i < buffer.length && buffer[i].isWhitespace()) i++; SqlTokens.WHITE_SPACE }
      c == '-' && i < buffer.length && buffer[i] == '-' -> { while (i < buffer.length && buffer[i] != '\n') i++; SqlTokens.LINE_COMMENT }
      c == '\'' -> { i = quoted(c); SqlTokens.STRING }
      c == '"' || c == '`' -> { i = quoted(c); SqlTokens.QUOTED_IDENTIFIER }
      // No exponent is read: "1e5" gives the number "1" and then the identifier "e5", where the
      // platform reads one number.
      c.isDigit() -> { while (i < buffer.length && (buffer[i].isDigit() || buffer[i] == '.')) i++; SqlTokens.NUMBER }
      c.isLetter() || c == '_' -> {
        while (i < buffer.length && (buffer[i].isLetterOrDigit() || buffer[i] == '_' || buffer[i] == '$')) i++
        if (buffer.substring(start, i).lowercase() in SqlTokens.KEYWORDS) SqlTokens.KEYWORD else SqlTokens.IDENTIFIER
      }
      c in "<>=!|:+-*/%^&~" -> {
        if (i < buffer.length && buffer.substring(start, i + 1) in setOf("<=", ">=", "<>", "!=", "||", "::")) i++
        SqlTokens.OPERATOR
      }
      else -> SqlTokens.PUNCTUATION
    }
    end = i
  }

  /** The end of a quoted token; a doubled quote stands for one quote inside it. */
  private fun quoted(q: Char): Int {
    var i = start + 1
    while (i < buffer.length) {
      if (buffer[i] == q) { if (i + 1 < buffer.length && buffer[i + 1] == q) i++ else return i + 1 }
      i++
    }
    return i
  }
}

object SqlHighlighterColors {
  @JvmField val KEYWORD = TextAttributesKey.createTextAttributesKey("SQL_KEYWORD", TextAttributes(Color(0x000080), Font.BOLD))
  @JvmField val NUMBER = TextAttributesKey.createTextAttributesKey("SQL_NUMBER", TextAttributes(Color(0x0000FF), Font.PLAIN))
  @JvmField val STRING = TextAttributesKey.createTextAttributesKey("SQL_STRING", TextAttributes(Color(0x008000), Font.BOLD))
  @JvmField val LINE_COMMENT = TextAttributesKey.createTextAttributesKey("SQL_LINE_COMMENT", TextAttributes(Color(0x808080), Font.ITALIC))
  @JvmField val QUOTED_IDENTIFIER = TextAttributesKey.createTextAttributesKey("SQL_QUOTED_IDENTIFIER", TextAttributes(Color(0x660E7A), Font.PLAIN))
  @JvmField val OPERATION_SIGN = TextAttributesKey.createTextAttributesKey("SQL_OPERATION_SIGN", TextAttributes(Color(0x000000), Font.PLAIN))
}

class SqlSyntaxHighlighter : SyntaxHighlighter {
  override fun getHighlightingLexer(): Lexer = SqlLexer()

  override fun getTokenHighlights(tokenType: IElementType): Array<TextAttributesKey> = when (tokenType) {
    SqlTokens.KEYWORD -> arrayOf(SqlHighlighterColors.KEYWORD)
    SqlTokens.NUMBER -> arrayOf(SqlHighlighterColors.NUMBER)
    SqlTokens.STRING -> arrayOf(SqlHighlighterColors.STRING)
    SqlTokens.LINE_COMMENT -> arrayOf(SqlHighlighterColors.LINE_COMMENT)
    SqlTokens.QUOTED_IDENTIFIER -> arrayOf(SqlHighlighterColors.QUOTED_IDENTIFIER)
    SqlTokens.OPERATOR -> arrayOf(SqlHighlighterColors.OPERATION_SIGN)
    else -> emptyArray()
  }
}

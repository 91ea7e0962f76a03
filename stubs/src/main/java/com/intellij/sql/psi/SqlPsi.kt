// Stand-in for the host platform: SQL PSI just deep enough for the database tools' callers, built by a small
// parser over SqlLexer tokens. It reads statements separated by ';': create/drop/alter (rename to) of databases,
// schemas, tables and views, and "select item, ... from table [alias] [join|, table [alias] [on ...]] ...".
// Any other statement is a plain SqlStatement.
package com.intellij.sql.psi

import com.intellij.database.model.ObjectKind
import com.intellij.database.types.DasType
import com.intellij.lang.Language
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

abstract class SqlElement(override val text: String) : PsiElement {
  final override var parent: PsiElement? = null
    private set
  private val kids = ArrayList<PsiElement>()
  override val children: Array<PsiElement> get() = kids.toTypedArray()

  protected fun <T : SqlElement?> add(child: T): T = child.also { if (it != null) { it.parent = this; kids.add(it) } }
  override fun toString() = "${javaClass.simpleName}($text)"
}

class SqlFile(text: String, val language: Language) : SqlElement(text), PsiFile {
  init { SqlParser(text).statements().forEach { add(it) } }
}

interface SqlNameElement : PsiElement {
  val name: String?
  val isQuotedIdentifier: Boolean
}

class SqlIdentifier(text: String, override val isQuotedIdentifier: Boolean) : SqlElement(text), SqlNameElement {
  override val name: String get() = if (isQuotedIdentifier) text.substring(1, text.length - 1).replace(text.substring(0, 1).repeat(2), text.substring(0, 1)) else text
}

abstract class SqlExpression(text: String) : SqlElement(text)

class SqlLiteralExpression(text: String) : SqlExpression(text)

class SqlReferenceElementType(val targetKind: ObjectKind)

/** A dotted name such as schema.table; its last child is the identifier of the name itself. */
class SqlReferenceExpression(text: String, parts: List<SqlIdentifier>, targetKind: ObjectKind) : SqlExpression(text), SqlNameElement {
  private val parts = parts.map { add(it) }
  val referenceElementType = SqlReferenceElementType(targetKind)
  /** What the reference resolves to, set by the query evaluation. */
  var resolved: PsiElement? = null
  val qualifier: SqlIdentifier? get() = parts.getOrNull(parts.size - 2)
  override val name: String get() = parts.last().name
  override val isQuotedIdentifier: Boolean get() = parts.last().isQuotedIdentifier
  val isQuoted: Boolean get() = isQuotedIdentifier

  /**
   * This returns only what the query evaluation stored in resolved, and null otherwise, while the
   * platform resolves a reference through its own lookup.
   */
  fun resolve(): PsiElement? = resolved

  /** The name part for the kind, counted from the end by the levels database > schema > table > column; "" if absent. */
  fun getReferencePart(kind: ObjectKind): String {
    val levels = listOf(ObjectKind.DATABASE, ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.COLUMN)
    val target = levels.indexOf(if (referenceElementType.targetKind == ObjectKind.VIEW) ObjectKind.TABLE else referenceElementType.targetKind)
    val at = parts.size - 1 - (target - levels.indexOf(kind))
    return if (levels.indexOf(kind) < 0 || at !in parts.indices) "" else parts[at].name
  }
}

class SqlAsExpression(text: String, expression: SqlExpression, nameIdentifier: SqlIdentifier) : SqlExpression(text) {
  val expression: SqlExpression? = add(expression)
  private val nameIdentifier = add(nameIdentifier)
  val name: String? get() = nameIdentifier.name
}

open class SqlStatement(text: String) : SqlElement(text)

class SqlCreateStatement(text: String, val kind: ObjectKind, nameElement: SqlIdentifier?) : SqlStatement(text) {
  val nameElement: SqlNameElement? = add(nameElement)
}

class SqlDropStatement(text: String, targetExpression: SqlReferenceExpression?) : SqlStatement(text) {
  val targetExpression: SqlReferenceExpression? = add(targetExpression)
}

class SqlAlterStatement(text: String, definition: SqlSynonymDefinition?) : SqlStatement(text) {
  init { add(definition) }
}

/** "alter KIND old rename to new": the new name and a reference to the old one. */
class SqlSynonymDefinition(text: String, val kind: ObjectKind, nameElement: SqlIdentifier?, targetReference: SqlReferenceExpression?) : SqlElement(text) {
  val targetReference: SqlNameElement? = add(targetReference)
  val nameElement: SqlNameElement? = add(nameElement)
}

class SqlFromItem(text: String, table: SqlReferenceExpression, alias: SqlIdentifier?) : SqlElement(text) {
  val table: SqlReferenceExpression = add(table)
  val alias: SqlIdentifier? = add(alias)
  /** The name the select list uses for this table: its alias, else its name. */
  val refName: SqlIdentifier get() = alias ?: table.children.last() as SqlIdentifier
}

class SqlSelectStatement(text: String, items: List<SqlExpression>, fromItems: List<SqlFromItem>) : SqlStatement(text) {
  val items: List<SqlExpression> = items.map { add(it) }
  val fromItems: List<SqlFromItem> = fromItems.map { add(it) }
}

/** The columns of a query result: source element, name, alias of the table it comes from, quoting and type. */
class SqlTableType(val typeElement: PsiElement?, private val columns: List<Column>) {
  class Column(val element: PsiElement?, val name: String?, val typeAlias: String?, val typeAliasQuoted: Boolean,
               val quoted: Boolean, val dasType: DasType)

  val columnCount: Int get() = columns.size
  fun getSourceColumnElement(i: Int): PsiElement? = columns[i].element
  fun getColumnName(i: Int): String? = columns[i].name
  fun getColumnTypeAlias(i: Int): String? = columns[i].typeAlias
  fun isColumnTypeAliasQuoted(i: Int): Boolean = columns[i].typeAliasQuoted
  fun isColumnQuoted(i: Int): Boolean = columns[i].quoted
  fun getColumnDasType(i: Int): DasType = columns[i].dasType
}

private class Token(val type: Any, val text: String, val start: Int, val end: Int) {
  fun isKw(vararg words: String) = type == SqlTokens.KEYWORD && text.lowercase() in words
  val isName get() = type == SqlTokens.IDENTIFIER || type == SqlTokens.QUOTED_IDENTIFIER
  fun ident() = SqlIdentifier(text, type == SqlTokens.QUOTED_IDENTIFIER)
}

private class SqlParser(private val source: String) {
  private var toks: List<Token> = emptyList()
  private var i = 0

  fun statements(): List<SqlStatement> {
    val all = ArrayList<Token>()
    val lexer = SqlLexer().apply { start(source) }
    while (lexer.tokenType != null) {
      if (lexer.tokenType != SqlTokens.WHITE_SPACE && lexer.tokenType != SqlTokens.LINE_COMMENT)
        all += Token(lexer.tokenType!!, lexer.tokenText, lexer.getTokenStart(), lexer.getTokenEnd())
      lexer.advance()
    }
    val result = ArrayList<SqlStatement>()
    var from = 0
    for (k in 0..all.size) {
      if (k == all.size || all[k].text == ";") {
        if (k > from) { toks = all.subList(from, k); i = 0; result += statement() }
        from = k + 1
      }
    }
    return result
  }

  private fun peek(ahead: Int = 0) = toks.getOrNull(i + ahead)
  private fun text(from: Int, to: Int = toks.size) = if (to <= from) "" else source.substring(toks[from].start, toks[to - 1].end)

  private fun kind(t: Token?) = when {
    t == null -> ObjectKind.NONE
    t.isKw("database") -> ObjectKind.DATABASE
    t.isKw("schema") -> ObjectKind.SCHEMA
    t.isKw("table") -> ObjectKind.TABLE
    t.isKw("view") -> ObjectKind.VIEW
    else -> ObjectKind.NONE
  }

  private fun skip(vararg words: String) { while (peek()?.isKw(*words) == true) i++ }

  private fun ref(kind: ObjectKind): SqlReferenceExpression? {
    val from = i
    val parts = ArrayList<SqlIdentifier>()
    while (peek()?.isName == true) {
      parts += toks[i++].ident()
      if (peek()?.text == "." && peek(1)?.isName == true) i++ else break
    }
    return if (parts.isEmpty()) null else SqlReferenceExpression(text(from, i), parts, kind)
  }

  private fun statement(): SqlStatement {
    val all = text(0)
    val first = toks[i++]
    return when {
      first.isKw("create") -> { val k = kind(toks.getOrNull(i++)); skip("if", "not", "exists"); SqlCreateStatement(all, k, peek()?.takeIf { it.isName }?.ident()) }
      first.isKw("drop") -> { val k = kind(toks.getOrNull(i++)); skip("if", "exists"); SqlDropStatement(all, ref(k)) }
      first.isKw("alter") -> {
        val k = kind(toks.getOrNull(i++))
        val old = ref(k)
        skip("rename", "to")
        SqlAlterStatement(all, if (old == null || peek()?.isName != true) null else SqlSynonymDefinition(all, k, toks[i].ident(), old))
      }
      first.isKw("select") -> select(all)
      else -> SqlStatement(all)
    }
  }

  private fun select(all: String): SqlSelectStatement {
    skip("distinct", "all")
    val items = ArrayList<SqlExpression>()
    while (peek() != null && peek()?.isKw("from") != true) {
      val from = i
      var depth = 0
      while (peek() != null && !(depth == 0 && (peek()!!.text == "," || peek()!!.isKw("from")))) {
        if (peek()!!.text == "(") depth++ else if (peek()!!.text == ")") depth--
        i++
      }
      items += item(from, i)
      if (peek()?.text == ",") i++
    }
    val fromItems = ArrayList<SqlFromItem>()
    if (peek()?.isKw("from") == true) {
      i++
      while (peek() != null && peek()?.isKw("where", "group", "order", "having", "limit", "union", "intersect", "except") != true) {
        skip("inner", "left", "right", "full", "outer", "cross", "join")
        val from = i
        // A from item that is not a plain name, such as a parenthesized subquery, ends the from
        // list here, whereas the platform parses subqueries as from items.
        val table = ref(ObjectKind.TABLE) ?: break
        skip("as")
        val alias = peek()?.takeIf { it.isName }?.ident()?.also { i++ }
        fromItems += SqlFromItem(text(from, i), table, alias)
        // Join conditions and any other trailing tokens are skipped without building elements for
        // them, unlike the platform's tree, which holds them.
        while (peek() != null && peek()?.text != "," && peek()?.isKw("join", "inner", "left", "right", "full", "cross", "where", "group", "order", "having", "limit", "union", "intersect", "except") != true) i++
        if (peek()?.text == ",") i++
      }
    }
    return SqlSelectStatement(all, items, fromItems)
  }

  /** A select item: a reference or other expression, with an optional "[as] alias". */
  private fun item(from: Int, to: Int): SqlExpression {
    val hasAlias = to - from >= 2 && toks[to - 1].isName && toks[to - 2].text != "."
    val exprEnd = if (!hasAlias) to else if (toks[to - 2].isKw("as")) to - 2 else to - 1
    val saved = toks
    toks = toks.subList(0, exprEnd)
    i = from
    val ref = ref(ObjectKind.COLUMN)
    // Anything but a bare dotted name becomes one literal that holds its text. For "count(*) as
    // n", the alias check ends the expression before "as", and ref reads "count" and stops at "(".
    // So i differs from exprEnd, and the item is a literal "count(*)" with the alias n; the
    // platform builds function-call and operator expressions instead.
    val expr: SqlExpression = if (ref != null && i == exprEnd) ref else SqlLiteralExpression(text(from, exprEnd))
    toks = saved
    i = to
    return if (hasAlias) SqlAsExpression(text(from, to), expr, toks[to - 1].ident()) else expr
  }
}

// A plain stand-in for the Go language front end: the element factory and a parser for a small subset of Go
// (functions, var / := / = / ++ / return / if / for-range statements, expressions, calls, `&T{}`).
package com.selradex.psi.impl

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.LeafPsiElement
import com.intellij.psi.impl.PsiCommentImpl
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.impl.PsiWhiteSpaceImpl
import com.selradex.psi.*

object GoElementFactory {
  // Builds one white-space element of count newline characters, so count 2 gives a blank line
  // between two elements.
  fun createNewLine(project: Project, count: Int = 1): PsiElement = PsiWhiteSpaceImpl("\n".repeat(count))
  // Puts the whole text into a single leaf under a new type node without parsing it, so
  // "map[string]int" becomes one leaf and the type's text equals the argument.
  fun createType(project: Project?, text: String): GoType = GoType().apply { add(LeafPsiElement(text)) }
  // Parses the text into a new file; the parser adds every token and every piece of white space or
  // comment as a leaf, so the file's text reproduces the input.
  fun createFileFromText(project: Project, text: String, name: String = "main.go"): GoFile = GoParser(text).parse(GoFile(name, project))
}

/** Trivia (white space, comments) goes to the innermost element open when the next token comes. */
private class GoParser(text: String) {
  /**
   * Alternatives are tried in order at each position, so comments win over "/" and two-character
   * operators win over the single-character fallback: ":=" stays one token, "1.5" is one number, a
   * string keeps its escaped quotes, and DOT_MATCHES_ALL lets a block comment span lines.
   */
  private val tokens = Regex("""\s+|//[^\n]*|/\*.*?\*/|[A-Za-z_][A-Za-z0-9_]*|[0-9][0-9.]*|"(\\.|[^"\\])*"|:=|==|!=|<=|>=|&&|\|\||\+\+|--|[-+*/]=|\S""", RegexOption.DOT_MATCHES_ALL)
    .findAll(text).map { it.value }.toList()
  /**
   * Index into tokens, trivia included; it only moves forward.
   */
  private var pos = 0
  /**
   * Trivia read but not yet attached; the next flush hands it to whatever element that call names.
   */
  private val pending = ArrayList<LeafPsiElement>()

  private fun isTrivia(t: String) = t.isBlank() || t.startsWith("//") || t.startsWith("/*")
  private fun skipTrivia() {
    // White-space tokens become white-space elements and the others become comments, keeping their
    // order.
    while (pos < tokens.size && isTrivia(tokens[pos])) tokens[pos++].let { pending.add(if (it.isBlank()) PsiWhiteSpaceImpl(it) else PsiCommentImpl(it)) }
  }
  /**
   * Looks ahead k significant tokens without consuming anything, skipping trivia; null past the
   * end, which is what ends the top-level loop.
   */
  private fun peek(k: Int = 0): String? = tokens.subList(pos, tokens.size).filterNot { isTrivia(it) }.getOrNull(k)
  private fun flush(into: PsiElementBase) { skipTrivia(); pending.forEach { into.add(it) }; pending.clear() }
  /**
   * Flushes pending trivia into the same element as the token, then adds the token as a leaf and
   * returns its text; with no token left it throws IndexOutOfBoundsException.
   */
  private fun eat(into: PsiElementBase): String { flush(into); return tokens[pos++].also { into.add(LeafPsiElement(it)) } }
  /**
   * Trivia is flushed into the parent before the new node is attached, so a comment in front of a
   * statement belongs to the enclosing block rather than the statement; body then fills the node.
   */
  private fun <T : PsiElementBase> node(parent: PsiElementBase, n: T, body: (T) -> Unit = {}): T { flush(parent); parent.add(n); body(n); return n }
  /**
   * Only the first character is tested, so keywords such as "range" count as identifiers too.
   */
  private fun isIdent(t: String?) = t != null && (t[0].isLetter() || t[0] == '_')

  fun parse(file: GoFile): GoFile {
    while (peek() != null) {
      // A package clause becomes a statement of keyword and name; any other top-level token is
      // added to the file as a bare leaf.
      when (peek()) {
        "func" -> function(file)
        "package" -> node(file, GoStatement()) { eat(it); eat(it) }
        else -> eat(file)
      }
    }
    // Attaches trailing trivia so nothing after the last token is lost.
    flush(file)
    return file
  }

  private fun function(parent: PsiElementBase) = node(parent, GoFunctionDeclaration()) { f ->
    eat(f)
    // A method receiver is a name and a type between parentheses, e.g. "(s *Server)".
    if (peek() == "(") { eat(f); node(f, GoReceiver()) { eat(it); type(it) }; eat(f) }
    eat(f)
    node(f, GoParameters()) { eat(it); parameters(it); eat(it) }
    when (peek()) {
      "(" -> node(f, GoResult()) { r ->
        eat(r)
        // Named results are told from a type list by the second token: "(n int, err error)" has
        // "int" there and is parsed as parameters, while "(int, error)" has "," and "(pkg.T)" has
        // ".", so both are parsed as types.
        if (isIdent(peek()) && peek(1) !in listOf(",", ")", ".")) parameters(r)
        else while (peek() != ")") { type(r); if (peek() == ",") eat(r) }
        eat(r)
      }
      "{" -> {}
      else -> node(f, GoResult()) { type(it) }
    }
    block(f)
  }

  /**
   * Each declaration groups the names sharing one type, so "a, b int, c string" gives two
   * declarations with two and one definitions.
   */
  private fun parameters(parent: PsiElementBase) {
    while (peek() != ")") {
      node(parent, GoParameterDeclaration()) { d ->
        node(d, GoParamDefinition()) { eat(it) }
        while (peek() == ",") { eat(d); node(d, GoParamDefinition()) { eat(it) } }
        type(d)
      }
      // The comma between declarations goes to the list itself, not into a declaration.
      if (peek() == ",") eat(parent)
    }
  }

  /**
   * Prefix tokens "*", "[" and "]" come first, so "[]*T" is one type; then the base name, where
   * "interface" takes its two braces and a following "." takes a qualified name such as
   * "pkg.Name".
   */
  private fun type(parent: PsiElementBase) = node(parent, GoType()) { t ->
    while (peek() in listOf("*", "[", "]")) eat(t)
    if (eat(t) == "interface") { eat(t); eat(t) }
    if (peek() == ".") { eat(t); eat(t) }
  }

  private fun block(parent: PsiElementBase) = node(parent, GoBlock()) { b ->
    eat(b)
    while (peek() != "}") statement(b)
    eat(b)
  }

  /** The significant tokens up to the next `{` outside parentheses. */
  private fun headerTokens(): List<String> {
    // Depth counts parentheses so a "{" inside a call does not end the header; tokens are only
    // read, not consumed, e.g. "if v, err := f(); err != nil {" yields everything before the
    // brace.
    var depth = 0
    return tokens.subList(pos, tokens.size).filterNot { isTrivia(it) }.takeWhile {
      if (it == "(") depth++; if (it == ")") depth--
      !(it == "{" && depth == 0)
    }
  }

  private fun statement(parent: PsiElementBase) {
    when (peek()) {
      "var" -> node(parent, GoVarDeclaration()) { d ->
        eat(d)
        // A type is parsed only when "=" does not follow the names, so "var s string" has a type
        // and "var x = 1" has none.
        node(d, GoVarSpec()) { s ->
          node(s, GoVarDefinition()) { eat(it) }
          while (peek() == ",") { eat(s); node(s, GoVarDefinition()) { eat(it) } }
          if (peek() != "=") type(s)
          if (peek() == "=") { eat(s); expressions(s) }
        }
      }
      "return" -> node(parent, GoReturnStatement()) { eat(it); if (peek() != "}") expressions(it) }
      "if" -> node(parent, GoStatement()) { s ->
        eat(s)
        // A ";" in the header marks an init statement, parsed as a simple statement before the
        // condition.
        if (";" in headerTokens()) { simpleStatement(s); eat(s) }
        // expression() returns its node without attaching it, so the condition is added here
        // explicitly.
        s.add(expression(s)); block(s)
        // "else if" recurses into statement, so the nested if becomes a child of this one.
        if (peek() == "else") { eat(s); if (peek() == "if") statement(s) else block(s) }
      }
      "for" -> node(parent, GoStatement()) { s ->
        eat(s)
        // The header picks the loop form: range with ":=" defines names, range without it assigns
        // to expressions unless "range" comes first, a ";" marks three clauses, one expression is
        // a condition and an empty header means an endless loop.
        val header = headerTokens()
        when {
          "range" in header -> node(s, GoRangeClause()) { r ->
            if (":=" in header) { node(r, GoVarDefinition()) { eat(it) }; while (peek() == ",") { eat(r); node(r, GoVarDefinition()) { eat(it) } }; eat(r) }
            else if (peek() != "range") { expressions(r); eat(r) }
            // Eats "range", then the ranged expression.
            eat(r); r.add(expression(r))
          }
          ";" in header -> { simpleStatement(s); eat(s); s.add(expression(s)); eat(s); simpleStatement(s) }
          header.isNotEmpty() -> s.add(expression(s))
        }
        block(s)
      }
      "{" -> block(parent)
      else -> simpleStatement(parent)
    }
  }

  private fun simpleStatement(parent: PsiElementBase) {
    // All remaining significant tokens to the end of the file are taken, not just this
    // statement's.
    val header = tokens.subList(pos, tokens.size).filterNot { isTrivia(it) }
    val defs = header.takeWhile { it != ":=" }
    // A short declaration needs a ":=" ahead and a prefix alternating name and comma: "a, b := 1,
    // 2" has prefix [a, ",", b], while "a++" before a later "x := 1" has prefix [a, "++", x] and
    // fails at "++".
    if (defs.size < header.size && defs.withIndex().all { (i, t) -> if (i % 2 == 0) isIdent(t) else t == "," }) {
      node(parent, GoShortVarDeclaration()) { d ->
        node(d, GoVarDefinition()) { eat(it) }
        while (peek() == ",") { eat(d); node(d, GoVarDefinition()) { eat(it) } }
        eat(d); expressions(d)
      }
      return
    }
    // Trivia goes to the parent because the left-hand list is built detached, its kind known only
    // once the operator is seen.
    flush(parent)
    val left = GoLeftHandExprList()
    expressions(left)
    // The operator decides the node: an assignment wraps the list, inc/dec takes the list's
    // expressions directly, and with no operator the expressions go straight into the parent.
    when (peek()) {
      "=", "+=", "-=", "*=", "/=" -> node(parent, GoAssignmentStatement()) { a -> a.add(left); node(a, GoAssignOp()) { eat(it) }; expressions(a) }
      "++", "--" -> node(parent, GoIncDecStatement()) { s -> left.children.forEach { s.add(it as PsiElementBase) }; eat(s) }
      else -> left.children.forEach { parent.add(it as PsiElementBase) }
    }
  }

  private fun expressions(parent: PsiElementBase) {
    parent.add(expression(parent))
    while (peek() == ",") { eat(parent); parent.add(expression(parent)) }
  }

  /**
   * Lowest precedence first, so "3 < 5 && a > 0" parses as an and of two comparisons.
   */
  private val levels = listOf(setOf("||"), setOf("&&"), setOf("==", "!=", "<", "<=", ">", ">="), setOf("+", "-", "|", "^"), setOf("*", "/", "%", "&"))

  /** An expression; trivia before it goes to [parent]. */
  private fun expression(parent: PsiElementBase, level: Int = 0): GoExpression {
    // Trivia before the expression reaches parent at the first level; deeper levels find none left
    // to flush.
    flush(parent)
    if (level == levels.size) return unary()
    var left = expression(parent, level + 1)
    // Left-associative: "1 - 2 - 3" builds ((1 - 2) - 3).
    while (peek() in levels[level]) {
      // The additive and multiplicative levels share one node kind.
      val n = when (level) { 0 -> GoOrExpr(); 1 -> GoAndExpr(); 2 -> GoConditionalExpr(); else -> GoBinaryExpr() }
      n.add(left); eat(n); n.add(expression(n, level + 1))
      left = n
    }
    return left
  }

  private fun unary(): GoExpression {
    if (peek() in listOf("!", "-", "&", "*")) {
      val n = GoUnaryExpr()
      val op = eat(n)
      // "&T{...}" is kept whole as one literal, braces counted so "&T{a: S{1}}" ends at the brace
      // that brings depth back to zero.
      if (op == "&" && isIdent(peek()) && peek(1) == "{") {
        n.add(GoLiteral().also { lit -> eat(lit); var depth = 0; do { val t = eat(lit); if (t == "{") depth++; if (t == "}") depth-- } while (depth > 0) })
      }
      else n.add(expression(n, levels.size))
      return n
    }
    var e: GoExpression = when {
      // Parentheses restart at the lowest precedence.
      peek() == "(" -> GoParenthesizedExpr().also { eat(it); it.add(expression(it)); eat(it) }
      // Any other token, such as a number, a string or a stray symbol, becomes a literal.
      isIdent(peek()) -> GoReferenceExpression().also { eat(it) }
      else -> GoLiteral().also { eat(it) }
    }
    // Postfix loop: "." wraps the expression so far and takes a name, "(" makes a call, a builtin
    // call when the callee text is "new" or "make", so "a.b(c).d" chains left to right.
    while (true) {
      e = when (peek()) {
        "." -> GoReferenceExpression().also { it.add(e); eat(it); eat(it) }
        "(" -> (if (e.text == "new" || e.text == "make") GoBuiltinCallExpr() else GoCallExpr()).also { call ->
          call.add(e)
          node(call, GoArgumentList()) { args -> eat(args); if (peek() != ")") expressions(args); eat(args) }
        }
        else -> return e
      }
    }
  }
}

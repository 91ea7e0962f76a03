// A plain stand-in for the Go language front end: the PSI element types the data-flow translator reads,
// with name resolution by declaration order and types read from declarations.
package com.selradex.psi

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.LeafPsiElement
import com.intellij.psi.impl.PsiElementBase
import com.selradex.psi.impl.GoElementFactory

class GoFile(val name: String, override val project: Project) : PsiElementBase(), PsiFile

abstract class GoCompositeElement : PsiElementBase() {
  /**
   * The containing file is cast to GoFile, so the cast throws for any other file.
   */
  val project: Project get() = (containingFile as GoFile).project
  /**
   * Gives the first direct child of type T or null; childList gives all of them in order.
   */
  inline fun <reified T> child(): T? = children.firstOrNull { it is T } as T?
  inline fun <reified T> childList(): List<T> = children.filterIsInstance<T>()
  /**
   * Finds a direct leaf child whose whole text is one of the given strings; for example,
   * leaf("==") finds the token of an equality.
   */
  protected fun leaf(vararg texts: String): PsiElement? = children.firstOrNull { it is LeafPsiElement && it.text in texts }
}

/** A type, read from its text: `int`, `*T`, `[]T`, `error`, `interface{}`, ... */
class GoType : GoCompositeElement()

interface GoNamedElement : PsiElement {
  val name: String?
  fun getGoType(context: Any?): GoType?
}

abstract class GoNamedCompositeElement : GoCompositeElement(), GoNamedElement {
  /**
   * The name is the text of the first child, so the name token has to come first.
   */
  override val name: String? get() = firstChild?.text
}

class GoFunctionDeclaration : GoNamedCompositeElement() {
  /**
   * Skips the func keyword and takes the first leaf starting with a letter or underscore; a
   * receiver before the name is a composite element, not a leaf, so it is passed over.
   */
  override val name: String? get() = children.firstOrNull { it is LeafPsiElement && it.text != "func" && it.text[0].let { c -> c.isLetter() || c == '_' } }?.text
  /**
   * A function declaration has no value type. Its result types list unnamed result types first,
   * then one type per named result: for example, (n, m int, err error) gives int, int, error.
   */
  override fun getGoType(context: Any?): GoType? = null
  /** The result types, one per result. */
  val resultTypes: List<GoType>
    get() = child<GoResult>()?.let { result -> result.childList<GoType>() + result.childList<GoParameterDeclaration>().flatMap { d -> d.paramDefinitionList.map { d.type!! } } }.orEmpty()
}

class GoReceiver : GoNamedCompositeElement() {
  /**
   * The receiver's type is its type child, e.g. *T for (r *T).
   */
  override fun getGoType(context: Any?): GoType? = child<GoType>()
}
class GoParameters : GoCompositeElement()
class GoResult : GoCompositeElement()
class GoBlock : GoCompositeElement()

class GoParameterDeclaration : GoCompositeElement() {
  /**
   * One declaration may define several names that share its single type, as in a, b int.
   */
  val paramDefinitionList: List<GoParamDefinition> get() = childList()
  val type: GoType? get() = child()
}
class GoParamDefinition : GoNamedCompositeElement() {
  /**
   * The parent has to be a GoParameterDeclaration, and each parameter takes that declaration's
   * type.
   */
  override fun getGoType(context: Any?): GoType? = (parent as GoParameterDeclaration).type
}

/** A variable: its type is declared, or that of the value it is given. */
class GoVarDefinition : GoNamedCompositeElement() {
  override fun getGoType(context: Any?): GoType? {
    val p = parent
    // In a var spec, a declared type takes precedence; otherwise the type comes from the
    // right-hand side.
    val (defs, exprs) = when (p) {
      is GoVarSpec -> { p.type?.let { return it }; p.varDefinitionList to p.expressionList }
      is GoShortVarDeclaration -> p.definitionList to p.expressionList
      else -> return null
    }
    val index = defs.indexOf(this)
    // With one expression per name, each name takes the type of its own expression. Example: a, b
    // := 1, "s" gives int and string.
    if (exprs.size == defs.size) return exprs[index].getGoType(null)
    // Otherwise, a single call on the right supplies one result per name: in v, err := f(), err
    // takes f's second result type. Anything else gives null.
    return (exprs.singleOrNull() as? GoCallExpr)?.resultTypes?.getOrNull(index)
  }
}

class GoVarDeclaration : GoCompositeElement() {
  val varSpecList: List<GoVarSpec> get() = childList()
}
class GoVarSpec : GoCompositeElement() {
  val varDefinitionList: List<GoVarDefinition> get() = childList()
  val expressionList: List<GoExpression> get() = childList()
  val type: GoType? get() = child()
}
class GoShortVarDeclaration : GoCompositeElement() {
  val definitionList: List<GoVarDefinition> get() = childList()
  val expressionList: List<GoExpression> get() = childList()
}
class GoLeftHandExprList : GoCompositeElement() {
  val expressionList: List<GoExpression> get() = childList()
}
class GoAssignOp : GoCompositeElement() {
  /**
   * Null for compound operators such as +=, whose token text differs from =.
   */
  val assign: PsiElement? get() = leaf("=")
}
class GoAssignmentStatement : GoCompositeElement() {
  /**
   * The left side and the operator must be present; these getters throw if they are missing.
   */
  val leftHandExprList: GoLeftHandExprList get() = child()!!
  val assignOp: GoAssignOp get() = child()!!
  val expressionList: List<GoExpression> get() = childList()
}
class GoReturnStatement : GoCompositeElement() {
  val expressionList: List<GoExpression> get() = childList()
}
class GoIncDecStatement : GoCompositeElement() {
  val expression: GoExpression get() = child()!!
}
/** if, for, and other statements with blocks. */
class GoStatement : GoCompositeElement()
class GoRangeClause : GoCompositeElement() {
  /**
   * Whether := or = appears tells a range clause that declares from one that assigns.
   */
  val varAssign: PsiElement? get() = leaf(":=")
  val assign: PsiElement? get() = leaf("=")
  val varDefinitionList: List<GoVarDefinition> get() = childList()
  /**
   * Drops the last expression, the operand being ranged over; for k, v = range m this gives k and
   * v.
   */
  val leftExpressionsList: List<GoExpression> get() = childList<GoExpression>().dropLast(1)
}

abstract class GoExpression : GoCompositeElement() {
  abstract fun getGoType(context: Any?): GoType?
}

interface GoResolvable : PsiElement {
  fun resolve(): PsiElement?
}

class GoLiteral : GoExpression() {
  /**
   * The type is guessed from the literal's text. Text ending in } is a composite literal typed by
   * what comes before the brace, so Point{1, 2} gives Point. A leading quote gives string, a dot
   * gives float64, and anything else gives int.
   */
  override fun getGoType(context: Any?): GoType? = GoElementFactory.createType(project, when {
    text.endsWith("}") -> text.substringBefore("{")
    text.startsWith("\"") -> "string"
    '.' in text -> "float64"
    else -> "int"
  })
}

/** `name` or `qualifier.name`; resolves to the last declaration of the name before it in the file. */
class GoReferenceExpression : GoExpression(), GoResolvable {
  val qualifier: GoExpression? get() = child()
  val identifier: PsiElement get() = lastChild!!

  /**
   * Qualified references never resolve. Otherwise, among named non-function elements of the same
   * name that start before this reference, the one starting last is chosen; when there is none, a
   * top-level function of that name is used.
   */
  override fun resolve(): PsiElement? {
    if (qualifier != null) return null
    val name = identifier.text
    val offset = textRange.startOffset
    val file = containingFile ?: return null
    // The sequence yields the file, then each deeper level of children, and stops at the first
    // empty level; flatten turns that into every element of the file.
    return generateSequence(listOf<PsiElement>(file)) { level -> level.flatMap { it.children.toList() }.ifEmpty { null } }.flatten()
      .filter { it is GoNamedElement && it !is GoFunctionDeclaration && it.name == name && it.textRange.startOffset < offset }
      .maxByOrNull { it.textRange.startOffset }
      ?: file.children.firstOrNull { it is GoFunctionDeclaration && it.name == name }
  }

  override fun getGoType(context: Any?): GoType? = when (val target = resolve()) {
    is GoNamedElement -> target.getGoType(context)
    // An unresolved true or false is treated as the boolean constant.
    null -> if (qualifier == null && (text == "true" || text == "false")) GoElementFactory.createType(project, "bool") else null
    else -> null
  }
}

class GoParenthesizedExpr : GoExpression() {
  val expression: GoExpression? get() = child()
  override fun getGoType(context: Any?): GoType? = expression?.getGoType(context)
}

class GoArgumentList : GoCompositeElement() {
  val expressionList: List<GoExpression> get() = childList()
}

open class GoCallExpr : GoExpression() {
  /**
   * The callee and the argument list must exist; these getters throw otherwise.
   */
  val expression: GoExpression get() = child()!!
  val argumentList: GoArgumentList get() = child()!!
  /**
   * Result types come only from a callee that is a plain name resolving to a function declaration;
   * any other callee gives none.
   */
  val resultTypes: List<GoType> get() = ((expression as? GoReferenceExpression)?.resolve() as? GoFunctionDeclaration)?.resultTypes.orEmpty()
  /**
   * Only a call with exactly one result has an expression type; zero or several results give null.
   */
  override fun getGoType(context: Any?): GoType? = resultTypes.singleOrNull()
}

/** `new(T)` or `make(T)`. */
class GoBuiltinCallExpr : GoCallExpr() {
  /**
   * A call counts as builtin only when its name resolves to nothing, so an earlier declaration of
   * that name, or a top-level function with it, makes it not builtin.
   */
  val isTrulyBuiltin: Boolean get() = (expression as? GoReferenceExpression)?.resolve() == null
  override fun getGoType(context: Any?): GoType? = null
}

class GoUnaryExpr : GoExpression() {
  /**
   * The operator is the first child, and only when that child is a leaf token.
   */
  val operator: PsiElement? get() = firstChild as? LeafPsiElement
  val expression: GoExpression? get() = child()
  /**
   * ! always gives bool; & puts * in front of the operand's type; * removes a leading * and gives
   * null for a non-pointer; other operators keep the operand's type. Example: &x with x of type
   * int gives *int.
   */
  override fun getGoType(context: Any?): GoType? {
    val type = expression?.getGoType(context)
    return when (operator?.text) {
      "!" -> GoElementFactory.createType(project, "bool")
      "&" -> type?.let { GoElementFactory.createType(project, "*" + it.text) }
      "*" -> type?.takeIf { it.text.startsWith("*") }?.let { GoElementFactory.createType(project, it.text.substring(1)) }
      else -> type
    }
  }
}

/** A binary operation: `left op right`. */
open class GoBinaryExpr : GoExpression() {
  val left: GoExpression get() = child()!!
  /**
   * The right operand is the second expression child, or null when there is none.
   */
  val right: GoExpression? get() = childList<GoExpression>().getOrNull(1)
  /**
   * The operator is the first leaf child whose text is not blank, which skips whitespace leaves.
   */
  val operator: PsiElement? get() = children.firstOrNull { it is LeafPsiElement && it.text.isNotBlank() }
  /**
   * The result takes the left operand's type: a + b with a of type int64 gives int64.
   */
  override fun getGoType(context: Any?): GoType? = left.getGoType(context)
}
class GoAndExpr : GoBinaryExpr() {
  override fun getGoType(context: Any?): GoType? = GoElementFactory.createType(project, "bool")
}
class GoOrExpr : GoBinaryExpr() {
  override fun getGoType(context: Any?): GoType? = GoElementFactory.createType(project, "bool")
}
class GoConditionalExpr : GoBinaryExpr() {
  /**
   * Each getter matches the whole token text, so a <= token is found by lessOrEqual and not by
   * less.
   */
  val eq: PsiElement? get() = leaf("==")
  val notEq: PsiElement? get() = leaf("!=")
  val greater: PsiElement? get() = leaf(">")
  val greaterOrEqual: PsiElement? get() = leaf(">=")
  val less: PsiElement? get() = leaf("<")
  val lessOrEqual: PsiElement? get() = leaf("<=")
  override fun getGoType(context: Any?): GoType? = GoElementFactory.createType(project, "bool")
}

// A plain stand-in for the Go language front end: type tests, nil test and constant folding over the stand-in PSI.
package com.selradex.psi.impl

import com.intellij.psi.PsiElement
import com.selradex.psi.*
import com.selradex.util.Value

/** Type tests read from a type's text. */
object GoTypeUtil {
  /**
   * Matched against the whole type text, so only unqualified predeclared names count; "pkg.Int" or
   * a named type over int does not.
   */
  private val INTEGERS = setOf("int", "int8", "int16", "int32", "int64", "uint", "uint8", "uint16", "uint32", "uint64", "uintptr", "byte", "rune")

  /**
   * A null type gives false, since null is not in the set.
   */
  fun isIntegerType(type: GoType?, context: PsiElement?): Boolean = type?.text in INTEGERS
  fun isFloatType(type: GoType?, context: PsiElement?): Boolean = type?.text == "float32" || type?.text == "float64"
  fun isComplexType(type: GoType?, context: PsiElement?): Boolean = type?.text == "complex64" || type?.text == "complex128"
  fun isString(type: GoType?, context: PsiElement?): Boolean = type?.text == "string"
  fun isBoolean(type: GoType?, context: PsiElement?): Boolean = type?.text == "bool"
  fun isError(type: GoType?, context: PsiElement?): Boolean = type?.text == "error"
  /**
   * True for "error", "any" or text starting with "interface"; null yields false because the safe
   * call gives null, not true.
   */
  fun isInterface(type: GoType?): Boolean = type?.text.let { it == "error" || it == "any" || it?.startsWith("interface") == true }

  /** Pointers, slices, maps, channels, functions and interfaces can be nil. */
  fun isAllowedComparingToNil(type: GoType?, context: PsiElement?): Boolean {
    // A null type cannot be compared with nil here.
    val text = type?.text ?: return false
    // Prefix tests cover "*T", "[]T", "map[K]V", "chan T" and "func(...)"; an array such as
    // "[3]int" starts with "[3" and does not match.
    return isInterface(type) || listOf("*", "[]", "map[", "chan", "func").any { text.startsWith(it) }
  }
}

object GoExpressionUtil {
  /**
   * Only an unqualified reference spelled nil that resolves to no declaration counts, so a local
   * variable named nil does not.
   */
  fun isNil(expr: GoExpression): Boolean = expr is GoReferenceExpression && expr.qualifier == null && expr.text == "nil" && expr.resolve() == null
}

/** Folds constant expressions: literals, true/false, arithmetic on integers, comparisons, logic. */
object GoExpressionEvaluator {
  /**
   * Returns null for anything that is not a foldable constant; callers read null as unknown.
   */
  fun evaluateExpression(expr: GoExpression?): Value? {
    return when (expr) {
      is GoLiteral -> expr.text.let { t ->
        when {
          // Strips the surrounding quotes only; escape sequences stay as written.
          t.startsWith("\"") -> Value.of(t.substring(1, t.length - 1))
          '.' in t -> t.toDoubleOrNull()?.let { Value.of(it) }
          else -> t.toLongOrNull()?.let { Value.of(it) }
        }
      }
      is GoReferenceExpression -> if (expr.qualifier == null && expr.resolve() == null && (expr.text == "true" || expr.text == "false")) Value.of(expr.text == "true") else null
      is GoParenthesizedExpr -> evaluateExpression(expr.expression)
      is GoUnaryExpr -> {
        // A non-constant operand gives null here and so a null result.
        val v = evaluateExpression(expr.expression)?.value
        when {
          // "!" folds only booleans and "-" only integers, so "-1.5" yields null.
          expr.operator?.text == "!" && v is Boolean -> Value.of(!v)
          expr.operator?.text == "-" && v is Long -> Value.of(-v)
          else -> null
        }
      }
      is GoBinaryExpr -> {
        // Either side non-constant returns null at once.
        val l = evaluateExpression(expr.left)?.value ?: return null
        val r = evaluateExpression(expr.right)?.value ?: return null
        val op = expr.operator?.text
        when {
          op == "==" -> Value.of(l == r)
          op == "!=" -> Value.of(l != r)
          l is Boolean && r is Boolean && op == "&&" -> Value.of(l && r)
          l is Boolean && r is Boolean && op == "||" -> Value.of(l || r)
          // Long arithmetic wraps on overflow; division truncates toward zero, 7 / -2 giving -3,
          // and a zero divisor yields null instead of throwing; any other operator yields null.
          l is Long && r is Long -> when (op) {
            "<" -> Value.of(l < r); "<=" -> Value.of(l <= r); ">" -> Value.of(l > r); ">=" -> Value.of(l >= r)
            "+" -> Value.of(l + r); "-" -> Value.of(l - r); "*" -> Value.of(l * r)
            "/" -> if (r != 0L) Value.of(l / r) else null
            else -> null
          }
          else -> null
        }
      }
      else -> null
    }
  }
}

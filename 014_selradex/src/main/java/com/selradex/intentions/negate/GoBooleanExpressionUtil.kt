/*
 * Tells whether a unary expression is a logical negation by checking that its operator text is !.
 */
package com.selradex.intentions.negate

import com.selradex.psi.GoUnaryExpr

object GoBooleanExpressionUtil {
  fun isLogicalNotExpression(expr: GoUnaryExpr): Boolean = expr.operator?.text == "!"
}

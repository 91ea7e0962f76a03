package com.selradex.util

import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoReferenceExpression

/** A constant value of Go: an integer (Long), a float (Double), a string or a boolean. */
class Value private constructor(val value: Any) {
  val bool: Boolean? get() = value as? Boolean
  override fun equals(other: Any?): Boolean = other is Value && other.value == value
  override fun hashCode(): Int = value.hashCode()
  override fun toString(): String = value.toString()

  companion object {
    fun of(value: Int): Value = Value(value.toLong())
    fun of(value: Long): Value = Value(value)
    fun of(value: Double): Value = Value(value)
    fun of(value: String): Value = Value(value)
    fun of(value: Boolean): Value = Value(value)
  }
}

object GoStdlibUtil {
  /** `errors.New(...)` and `fmt.Errorf(...)` always make a new error. */
  fun isErrorConstructor(call: GoCallExpr): Boolean = call.expression.text == "errors.New" || call.expression.text == "fmt.Errorf"

  /** A call of one of [names] of the errors package. */
  fun isPkgErrorsCall(call: GoCallExpr, vararg names: String): Boolean {
    val ref = call.expression as? GoReferenceExpression ?: return false
    return ref.qualifier?.text == "errors" && ref.identifier.text in names
  }

  /** `panic(...)` and `os.Exit(...)` never return. */
  fun isNeverReturning(call: GoCallExpr): Boolean = call.expression.text == "panic" || call.expression.text == "os.Exit"
}

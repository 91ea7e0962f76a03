// Stand-in for the host platform (rd): sets a declared field, looked up through the class hierarchy.
package com.jetbrains.rd.platform.codeWithMe.lux.util

fun Any.setField(name: String, value: Any?) {
  var c: Class<*>? = javaClass
  while (c != null) {
    val field = c.declaredFields.firstOrNull { it.name == name }
    if (field != null) { field.isAccessible = true; field.set(this, value); return }
    c = c.superclass
  }
  throw NoSuchFieldException(name)
}

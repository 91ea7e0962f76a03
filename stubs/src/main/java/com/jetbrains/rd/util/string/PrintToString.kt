// Stand-in for the host platform (rd): a model's printed form.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()

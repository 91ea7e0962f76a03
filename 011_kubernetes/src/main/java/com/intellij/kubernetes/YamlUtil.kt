package com.intellij.kubernetes

import org.jetbrains.yaml.psi.YAMLQuotedText
import org.jetbrains.yaml.psi.YAMLScalar

private val NON_STRING_PLAIN_SCALAR = Regex(
  "|~|null|Null|NULL|true|True|TRUE|false|False|FALSE" +
  "|[-+]?[0-9]+|0o[0-7]+|0x[0-9a-fA-F]+" +
  "|[-+]?(\\.[0-9]+|[0-9]+(\\.[0-9]*)?)([eE][-+]?[0-9]+)?|[-+]?\\.(inf|Inf|INF)|\\.(nan|NaN|NAN)")

/** The scalar's string value, or null when a plain scalar reads as null, a boolean or a number. */
fun YAMLScalar.getAsStrictString(): String? =
  if (this is YAMLQuotedText || !NON_STRING_PLAIN_SCALAR.matches(textValue)) textValue else null

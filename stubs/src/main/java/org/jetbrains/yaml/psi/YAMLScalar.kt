// Stand-in for the host platform: YAML scalar nodes (a plain scalar, and a quoted one).
package org.jetbrains.yaml.psi

import com.intellij.psi.PsiElement

open class YAMLScalar(override val text: String) : PsiElement {
  open val textValue: String get() = text
}

class YAMLQuotedText(text: String) : YAMLScalar(text) {
  override val textValue: String get() = text.substring(1, text.length - 1)
}

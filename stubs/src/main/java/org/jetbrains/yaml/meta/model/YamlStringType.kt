// Stand-in for the host platform: the YAML meta-model type of string values.
package org.jetbrains.yaml.meta.model

import com.intellij.codeInspection.ProblemsHolder
import org.jetbrains.yaml.psi.YAMLScalar

open class YamlStringType {
  open fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {}
}

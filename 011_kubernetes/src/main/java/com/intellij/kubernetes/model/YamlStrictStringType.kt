/*
 * Defines a YAML model string type that checks each scalar with getAsStrictString and records a
 * failure as an error-level problem in the given holder; the companion object keeps one shared
 * instance for callers.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.getAsStrictString
import com.intellij.kubernetes.i18n.KubernetesBundle
import org.jetbrains.yaml.meta.model.YamlStringType
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * Reports an error for scalar values that are not strict strings.
 */
open class YamlStrictStringType : YamlStringType() {

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    // Only a null result registers a problem; any non-null value passes with nothing recorded.
    if (scalarValue.getAsStrictString() == null) {
      holder.registerProblem(scalarValue,
                             KubernetesBundle.message("KubernetesModelDefinition.string.value.expected.error"),
                             ProblemHighlightType.ERROR)
    }
  }

  companion object {
    /**
     * Built once with the companion; subclasses of this open class are never returned by
     * getInstance.
     */
    private val instance = YamlStrictStringType()

    fun getInstance(): YamlStrictStringType {
      return instance
    }
  }
}

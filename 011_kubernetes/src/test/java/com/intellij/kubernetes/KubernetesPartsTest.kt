/*
 * Checks that the soft-wrap action flips the log editor's setting on each call, and that
 * strict-string validation reports only plain scalars that read as non-strings.
 */
package com.intellij.kubernetes

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.idea.Main
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.model.YamlStrictStringType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import org.jetbrains.yaml.psi.YAMLQuotedText
import org.jetbrains.yaml.psi.YAMLScalar
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Path

class KubernetesPartsTest {
  @Test
  fun softWrapActionTogglesLogEditor() {
    // Plugin descriptors are loaded before the project opens and the action runs.
    Main.loadDescriptors()
    val project = Main.openProject(Path.of("target"))
    val settings = project.service<KubernetesContextLogsManager>().uiManager.logTabPanel.largeLogsEditor.editor.settings
    // The first call is expected to return 0 and turn soft wraps on, and the second turns them
    // off.
    assertEquals(0, Main.invokeAction(project, "Kubernetes.Logs.SoftWrap"))
    assertEquals(true, settings.isUseSoftWraps)
    Main.invokeAction(project, "Kubernetes.Logs.SoftWrap")
    assertEquals(false, settings.isUseSoftWraps)
  }

  @Test
  fun strictStringReportsNonStringScalars() {
    val holder = ProblemsHolder()
    // Plain 42 and true are reported, while the quoted "42" and nginx are strings and pass.
    for (scalar in listOf(YAMLScalar("42"), YAMLQuotedText("\"42\""), YAMLScalar("nginx"), YAMLScalar("true"))) {
      YamlStrictStringType.getInstance().validateScalarValue(scalar, holder)
    }
    assertEquals(listOf("42 String value expected ERROR", "true String value expected ERROR"),
                 holder.results.map { "${it.psiElement.text} ${it.descriptionTemplate} ${it.highlightType}" })
  }
}

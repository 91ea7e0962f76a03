package com.intellij.kubernetes.logs

import com.intellij.openapi.editor.DocumentImpl
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorImpl

/** The logs of a project's Kubernetes context, shown in a log tab. */
class KubernetesContextLogsManager {
  val uiManager: KubernetesLogsUiManager = KubernetesLogsUiManager()
}

class KubernetesLogsUiManager {
  val logTabPanel: KubernetesLogTabPanel = KubernetesLogTabPanel()
}

class KubernetesLogTabPanel {
  val largeLogsEditor: LargeLogsEditor = LargeLogsEditor()
}

/** A viewer over the log text. */
class LargeLogsEditor {
  val editor: Editor = EditorImpl(DocumentImpl(""))
}

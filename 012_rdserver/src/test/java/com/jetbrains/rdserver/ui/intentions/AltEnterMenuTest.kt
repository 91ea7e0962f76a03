package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.DocumentImpl
import com.intellij.openapi.editor.EditorImpl
import com.intellij.openapi.project.Project
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class AltEnterMenuTest {
  @Test
  fun `the menu stops at class load on its hidden string table`() {
    val session = ClientProjectSession(Project(null, "p"), ClientAppSession(ClientId("guest"), ClientKind.GUEST))
    assertThrows(ExceptionInInitializerError::class.java) { AltEnterMenu(session, EditorImpl(DocumentImpl("x"))) }
  }
}

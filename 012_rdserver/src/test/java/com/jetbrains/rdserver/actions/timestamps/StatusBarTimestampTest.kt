/*
 * Checks that a StatusBarTimestamp for a registered editor id yields a mock status bar holding the
 * session's project and that editor. Inside ProjectTimestamp.withTimestamps the same lookup gives
 * a bar with no current editor.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class StatusBarTimestampTest {
  @Test
  fun `gives a status bar with the client's editor, without it while project timestamps apply`() {
    val project = Project("/tmp/p", "p")
    val session = ClientProjectSession(project, ClientAppSession(ClientId("guest"), ClientKind.GUEST))
    val editor = object : FileEditor { override val name = "Main.kt" }
    // Registering the editor with the session's editor host produces the id that the timestamp
    // resolves.
    val id = BackendFileEditorHost.getInstance(session).register(editor)

    val bar = StatusBarTimestamp(session, id).getData() as BackendMockStatusBar
    assertSame(project, bar.project)
    assertSame(editor, bar.currentEditor)
    // Even an empty timestamp list is enough to clear the current editor.
    val barInUpdate = ProjectTimestamp.withTimestamps(emptyList()) { StatusBarTimestamp(session, id).getData() } as BackendMockStatusBar
    assertNull(barInUpdate.currentEditor)
  }
}

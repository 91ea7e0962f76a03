/*
 * Checks how the active-clients map follows a writer across shared and unshared documents. A guest
 * session is registered with one document bound under "doc-7", and the test asserts the map after
 * each update.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.DocumentImpl
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.document.BackendDocumentSynchronizers
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Path

class ActiveClientsUpdateTest {
  @Test
  fun activeClientFollowsSharedDocumentAndIsRemoved() {
    val guest = RemoteAppSessionImpl(ClientId("guest-1"), ClientKind.GUEST, Protocol("guest-1"))
    val solution = Solution()
    // The test reads the project session's solution model afterwards.
    guest.projectSessions.add(RemoteProjectSessionImpl(Project(Path.of("p")), guest, solution))
    ClientSessionsManager.registerAppSession(guest)
    val shared = DocumentImpl("a")
    // Binding makes "shared" the document known as "doc-7" to this guest.
    guest.service<BackendDocumentSynchronizers>().bind("doc-7", shared)
    val writer = ClientId("writer")

    ServerNotifyUpdate(writer, shared).run()
    assertEquals(mapOf("writer" to "doc-7"), solution.cwmActiveClientsModel.activeClients.toMap())
    // The map is emptied, not left at the old document.
    ServerNotifyUpdate(writer, DocumentImpl("not shared")).run()
    assertEquals(emptyMap<String, String>(), solution.cwmActiveClientsModel.activeClients.toMap())
    ServerNotifyUpdate(writer, shared).run()
    // Re-adding the entry first shows that the removal clears an existing entry.
    RemoveClientUpdate(writer).run()
    assertEquals(emptyMap<String, String>(), solution.cwmActiveClientsModel.activeClients.toMap())
  }
}

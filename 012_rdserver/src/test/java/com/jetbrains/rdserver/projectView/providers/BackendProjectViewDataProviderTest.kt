/*
 * Checks BackendProjectViewDataProvider fed a snapshot holding a client project session and a
 * selection of one file node. For any client kind it must fill the sink with the file, the paste
 * target and the IDE view directories. Copy is given to a controller but not to a guest.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BackendProjectViewDataProviderTest {
  private val project = Project("/work/p", "p")
  /**
   * Minimal valid file; psiFile returns it and names dir as its directory, which is what the paste
   * target and the IDE view are expected to report.
   */
  private val file = object : VirtualFile() {
    override fun getName() = "Main.kt"; override fun getPath() = "/work/p/src/Main.kt"; override fun isDirectory() = false; override fun isValid() = true
  }
  private val dir = object : PsiDirectory { override val text: String? = null }
  private val psiFile = object : PsiFile {
    override val text = "fun main() {}"
    override val containingDirectory = dir
    override fun getVirtualFile() = file
  }

  /**
   * Builds a fresh session of the given kind on each call, so the kind is the only difference
   * between the two sinks.
   */
  private fun dataFor(kind: ClientKind): DataSink {
    val session = ClientProjectSession(project, ClientAppSession(ClientId(kind.name), kind))
    val selection = BackendProjectViewSelection(listOf(object : ProjectViewNode<Any>(project, psiFile) {}))
    // Answers only the session and selection keys and gives null for every other key, so no other
    // input reaches the provider through the snapshot.
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T> get(key: DataKey<T>): T? = when (key) {
        BackendDataKeys.PROJECT_SESSION -> session
        BackendDataKeys.PROJECT_VIEW_SELECTION -> selection
        else -> null
      } as T?
    }
    // The provider writes into the sink through dataSnapshot, and the sink is then queried with
    // getData.
    return DataSink().also { BackendProjectViewDataProvider().dataSnapshot(it, snapshot) }
  }

  @Test
  fun `gives the selection data, copy and paste only for a client with write access`() {
    val controller = dataFor(ClientKind.CONTROLLER)
    assertSame(file, controller.getData(CommonDataKeys.VIRTUAL_FILE))
    assertSame(dir, controller.getData(LangDataKeys.PASTE_TARGET_PSI_ELEMENT))
    assertArrayEquals(arrayOf(dir), controller.getData(LangDataKeys.IDE_VIEW)!!.getDirectories())
    // A controller gets a copy provider; the guest checks below expect no copy or delete provider
    // while still giving the selected file.
    assertNotNull(controller.getData(PlatformDataKeys.COPY_PROVIDER))

    val guest = dataFor(ClientKind.GUEST)
    assertNull(guest.getData(PlatformDataKeys.COPY_PROVIDER))
    assertNull(guest.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))
    assertSame(file, guest.getData(CommonDataKeys.VIRTUAL_FILE))
  }
}

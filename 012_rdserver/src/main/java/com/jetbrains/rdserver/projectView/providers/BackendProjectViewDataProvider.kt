/*
 * Publishes action data for the backend project view's current selection by reading the client
 * session and selection from the snapshot and putting values into the sink under the standard data
 * keys. The local psiItems helper resolves each selected node through findPsiFileSystemItem, and
 * the IDE view, the copy/paste delegator and several lazy keys all reuse it. Copy, cut, paste and
 * delete providers are only published when withCheckingPermissions confirms that the session has
 * file write access. Most values are registered lazily, so they are computed only when a consumer
 * requests that key.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // If the session or the selection is missing, nothing is put into the sink.
    val session = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return
    val selection = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return

    // Nodes that are not project-view nodes are dropped, and an empty result becomes null so that
    // every key below sees null instead of an empty list.
    val selectedNodes: List<ProjectViewNode<*>>? =
      selection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }

    // Recomputed on each call rather than cached. Nodes that resolve to no file item are skipped,
    // and null is returned when none remain.
    fun psiItems(): List<PsiFileSystemItem>? {
      return selectedNodes?.mapNotNull { findPsiFileSystemItem(it) }?.takeIf { it.isNotEmpty() }
    }

    // The panel is a fresh component, and the delegator's selection comes only from psiItems.
    val copyPasteDelegator = object: CopyPasteDelegator(session.project, JPanel()) {
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
        return psiItems()?.toTypedArray() ?: arrayOf()
      }
    }

    // Receives psiItems as a lambda rather than a precomputed list.
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems() }
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { copyPasteDelegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { copyPasteDelegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { copyPasteDelegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { BackendProjectViewDeleteElementProvider }
    // Set only when exactly one node is selected, so two or more nodes give null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes?.toTypedArray()
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) { selectedNodes?.toTypedArray() }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) { psiItems()?.map { it.virtualFile }?.toTypedArray() }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) { psiItems()?.firstOrNull()?.virtualFile }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) { selectedNodes?.map { it.value }?.filterIsInstance<PsiElement>()?.toTypedArray() }
    sink.lazy(LangDataKeys.PSI_ELEMENT) { selectedNodes?.asSequence()?.map { it.value }?.filterIsInstance<PsiElement>()?.firstOrNull() }

    // A selected directory takes priority. Otherwise the directory of the first selected file is
    // used, so selecting a file and a directory yields the directory.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      val items = psiItems() ?: return@lazy null
      items.filterIsInstance<PsiDirectory>().firstOrNull()
        ?: items.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }

    sink.lazy(PlatformCoreDataKeys.MODULE) {
      val items = psiItems() ?: return@lazy null
      // A module is returned only if every item whose module can be found shares that one module.
      // Items in two modules give null.
      items.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }.distinct().singleOrNull()
    }
    // set to null first; the lazy value below is provided afterwards
    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      // Requires exactly one selected node; none or several give null.
      val node = selectedNodes?.singleOrNull() ?: return@lazy null
      moduleContext(session.project, node.value)
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Nodes with a null value are left out before module contexts are computed.
      val objects = if (selectedNodes != null) {
        selectedNodes.mapNotNull { it.value }.toTypedArray<Any>()
      } else {
        arrayOf()
      }
      moduleContexts(session.project, objects).toTypedArray()
    }

    // one module group per module of the project
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) { ModuleGrouper.instanceFor(session.project).allModules.let { modules -> modules.map { ModuleGroup(listOf(it.moduleFilePath)) }.toTypedArray() } }
  }

  /**
   * Uses the node value when it is already a file-system item, the containing file for any other
   * PSI element, and otherwise the project-view node's virtual file looked up in its project.
   * Returns null when none of these apply.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    return when (val value = node.value) {
      is PsiFileSystemItem -> value
      is PsiElement -> value.containingFile
      else -> {
        // fall back to the node's virtual file
        val node = node as? ProjectViewNode<*>
        val file = node?.virtualFile
        if (node != null && file != null) PsiUtilCore.findFileSystemItem(node.project, file)
        else null
      }
    }
  }

  /**
   * Runs getter only when the session's client has file write access. Otherwise it returns null,
   * so the corresponding key is set to null.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
    return if (ClientPermissionManager.getInstance(session).hasFileWriteAccess()) getter()
    else null
  }

}

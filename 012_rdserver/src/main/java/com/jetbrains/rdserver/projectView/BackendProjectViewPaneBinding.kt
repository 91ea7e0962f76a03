package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap

/** A client's copy of a project-view pane: its nodes by id (each under a path, maybe of a file), what is expanded and selected. */
class BackendProjectViewPaneBinding {
  private class Node(val path: String, val fileId: RdFileId?)

  private val nodes = ConcurrentHashMap<Int, Node>()
  val expanded: MutableSet<Int> = ConcurrentHashMap.newKeySet()
  val selection = Property<Int?>(null)

  fun addNode(id: Int, path: String, fileId: RdFileId?) { nodes[id] = Node(path, fileId) }

  /** Expands the node of [fileId] and the nodes above it; the node's id, or -1 when no node shows the file. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int = expand(nodes.entries.firstOrNull { it.value.fileId == fileId }?.key)

  suspend fun expandByIdSuspending(id: Int): Int = expand(id.takeIf { nodes.containsKey(it) })

  suspend fun expandByPathSuspending(path: String): Int = expand(nodes.entries.firstOrNull { it.value.path == path }?.key)

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    val node = nodes[navigation.nodeId] ?: return
    expandParents(node.path)
    selection.set(navigation.nodeId)
  }

  private fun expand(id: Int?): Int {
    if (id == null) return -1
    expandParents(nodes.getValue(id).path)
    expanded.add(id)
    return id
  }

  private fun expandParents(path: String) {
    nodes.forEach { (id, node) -> if (path.startsWith(node.path + "/")) expanded.add(id) }
  }
}

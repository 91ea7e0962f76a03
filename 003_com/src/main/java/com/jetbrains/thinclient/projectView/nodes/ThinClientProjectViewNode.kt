/*
 * Wraps one pane row's descriptor; with no descriptor the node stands for the pane itself, taking
 * the pane model as its value and the model's name.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.projectView.ProjectViewNode
import com.jetbrains.rd.ide.model.RdProjectViewNodeDescriptor
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/** A row of a backend project-view pane. */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val descriptor: RdProjectViewNodeDescriptor?) :
  ProjectViewNode<Any>(binding.project, descriptor ?: binding.model) {
  /**
   * Null for that pane-level node, which the tree visitor walks through rather than matching.
   */
  val id: Int? get() = descriptor?.id
  val name: String get() = descriptor?.name ?: binding.model.name

  override fun toString(): String = name
}

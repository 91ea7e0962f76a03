// Stand-in for the host platform: a node of a tree view holding a value.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project

abstract class AbstractTreeNode<T : Any>(val project: Project, val value: T) : com.intellij.pom.Navigatable

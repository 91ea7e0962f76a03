// Stand-in for the host platform (rd): walking a tree given by a children function.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** [node] and its parents up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)

  /** [root] and everything below it, depth first. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    children(root).forEach { yieldAll(descendantsDfs(it, children)) }
  }
}

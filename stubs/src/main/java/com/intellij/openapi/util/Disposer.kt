// Stand-in for the host platform: the disposal tree (children are disposed before their parent).
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

object Disposer {
  private val children = HashMap<Disposable, MutableList<Disposable>>()
  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun newDisposable(): Disposable = object : Disposable { override fun dispose() {} }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    if (isDisposed(parent)) { dispose(child); return }
    synchronized(children) { children.getOrPut(parent) { ArrayList() }.add(child) }
  }

  @JvmStatic
  fun isDisposed(d: Disposable): Boolean = synchronized(children) { d in disposed }

  @JvmStatic
  fun dispose(d: Disposable) {
    val kids = synchronized(children) {
      if (!disposed.add(d)) return
      children.remove(d).orEmpty()
    }
    kids.asReversed().forEach { dispose(it) }
    d.dispose()
  }
}

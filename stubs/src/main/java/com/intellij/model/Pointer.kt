// Stand-in for the host platform: a pointer that gives back its target.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}

// Stand-in for the host platform: the children of one kind under a model element.
package com.intellij.database.model.families

import com.intellij.database.model.basic.BasicModElement
import com.intellij.database.model.basic.BasicModNamedElement

class ModFamily<E : BasicModElement>(private val owner: BasicModElement, private val factory: () -> E) {
  private val list = ArrayList<E>()
  private val positions = HashMap<Short, E>()
  val elements: List<E> get() = list

  fun createNewOne(): E = factory().also { it.parentElement = owner; list.add(it) }

  /** Replaces the element at the position by a new one with the name. */
  fun renewAt(position: Short, name: String): E {
    positions.remove(position)?.let { list.remove(it) }
    return createNewOne().also { (it as? BasicModNamedElement)?.name = name; positions[position] = it }
  }
}

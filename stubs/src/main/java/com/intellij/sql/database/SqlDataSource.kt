// Stand-in for the host platform: a data source defined by SQL scripts, with the model read from them.
package com.intellij.sql.database

import com.intellij.database.model.DasModel
import com.intellij.database.model.DasObject

class SqlDataSource(val model: DasModel) {
  /** The object of this source's model at the same path (kinds and names from the root) as the given one. */
  fun fromModel(o: DasObject): DasObject? {
    val path = generateSequence(o) { it.dasParent }.filter { it.dasParent != null }.toList().reversed()
    var candidates = model.modelRoots.toList()
    var found: DasObject? = null
    for (step in path) {
      found = candidates.firstOrNull { it.kind == step.kind && it.name == step.name } ?: return null
      candidates = found.getDasChildren(null).toList()
    }
    return found
  }
}

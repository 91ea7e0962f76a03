// Stand-in for the host platform: the database model's read-only view (objects, kinds, models).
package com.intellij.database.model

import com.intellij.database.Dbms
import com.intellij.database.model.basic.BasicModModel
import com.intellij.database.types.DasType
import com.intellij.util.containers.JBIterable

enum class ObjectKind { NONE, ROOT, DATABASE, SCHEMA, TABLE, VIEW, COLUMN }

interface DasObject {
  val name: String
  val kind: ObjectKind
  val dasParent: DasObject?
  /** Children of the given kind, or all children for null. */
  fun getDasChildren(kind: ObjectKind?): JBIterable<out DasObject>
}

interface DasNamespace : DasObject

interface DasTable : DasObject

interface DasColumn : DasObject {
  val dasType: DasType?
}

interface DasModel {
  val currentRootNamespace: DasNamespace?
  val modelRoots: JBIterable<out DasObject>
}

/** Creates models; BLACK_HOLE models record no change history. */
class ModelFactory private constructor() {
  fun createModel(dbms: Dbms): BasicModModel = BasicModModel(dbms)

  companion object {
    @JvmField val BLACK_HOLE = ModelFactory()
  }
}

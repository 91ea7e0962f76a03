// Stand-in for the host platform: database data types.
package com.intellij.database.types

import com.intellij.database.Dbms
import com.intellij.database.model.properties.DataType

interface DasType {
  val description: String
}

open class DasTypeSystemBase(val dbms: Dbms) {
  fun createDasType(dataType: DataType): DasType = object : DasType {
    override val description: String get() = dataType.specification
    override fun toString() = description
  }
}

object DasTypeSystems {
  private val systems = HashMap<Dbms, DasTypeSystemBase>()
  @JvmStatic fun getTypeSystem(dbms: Dbms): DasTypeSystemBase = synchronized(systems) { systems.getOrPut(dbms) { DasTypeSystemBase(dbms) } }
}

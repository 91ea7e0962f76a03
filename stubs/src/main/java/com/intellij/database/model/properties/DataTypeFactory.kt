// Stand-in for the host platform: a parsed data type specification, e.g. "varchar(20)".
package com.intellij.database.model.properties

class DataType(val typeName: String, val specification: String)

object DataTypeFactory {
  @JvmStatic fun of(specification: String): DataType = DataType(specification.substringBefore('(').trim(), specification.trim())
}

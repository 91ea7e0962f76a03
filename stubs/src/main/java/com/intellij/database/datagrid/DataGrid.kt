// Stand-in for the host platform: result-grid columns and data requests.
package com.intellij.database.datagrid

interface GridColumn {
  val columnNumber: Int
  val name: String
  val typeName: String?
}

/** A result column with the table metadata the JDBC driver reported. */
class JdbcGridColumn(override val columnNumber: Int, override val name: String, override val typeName: String?,
                     val catalog: String?, val schema: String?, val table: String?) : GridColumn

interface DataConsumer {
  class Column(val columnNumber: Int, val name: String, val type: Int, val typeName: String?, val javaClassName: String?,
               val precision: Int, val scale: Int, val catalog: String?, val schema: String?, val table: String?)
}

interface GridDataRequest

abstract class DataRequest : GridDataRequest {
  interface QueryRequest : GridDataRequest
}

// Stand-in for the host platform: the database systems the database tools know.
package com.intellij.database

enum class Dbms(val displayName: String) {
  UNKNOWN("Unknown"), POSTGRES("PostgreSQL"), GREENPLUM("Greenplum"), MYSQL("MySQL"), MARIADB("MariaDB"),
  MEMSQL("SingleStore"), SQLITE("SQLite"), ORACLE("Oracle"), MSSQL("SQL Server"), MONGO("MongoDB");

  val isMongo: Boolean get() = this == MONGO
  val isMysql: Boolean get() = this == MYSQL

  fun `is`(other: Dbms): Boolean = this == other
  fun `in`(set: Set<Dbms>): Boolean = this in set

  companion object {
    @JvmField val MYSQL_LIKE: Set<Dbms> = setOf(MYSQL, MARIADB, MEMSQL)
  }
}

// Stand-in for the host platform: database dialects, one per database system, with identifier quoting.
package com.intellij.database.dialects

import com.intellij.database.Dbms

interface DatabaseDialect {
  val dbms: Dbms
  val id: String
}

interface DatabaseDialectEx : DatabaseDialect {
  fun quoteIdentifier(name: String): String
}

private class Dialect(override val dbms: Dbms, override val id: String, val quote: Char) : DatabaseDialectEx {
  override fun quoteIdentifier(name: String): String = "$quote" + name.replace("$quote", "$quote$quote") + quote
  override fun toString() = id
}

object DatabaseDialects {
  private val generic: DatabaseDialectEx = Dialect(Dbms.UNKNOWN, "GenericSQL", '"')
  private val byDbms: Map<Dbms, DatabaseDialectEx> = Dbms.entries.filter { it != Dbms.UNKNOWN && it != Dbms.MONGO }
    .associateWith { Dialect(it, it.displayName, if (it in Dbms.MYSQL_LIKE) '`' else '"') }

  @JvmStatic fun getGenericDialect(): DatabaseDialectEx = generic
  @JvmStatic fun getDialects(): List<DatabaseDialectEx> = listOf(generic) + byDbms.values
}

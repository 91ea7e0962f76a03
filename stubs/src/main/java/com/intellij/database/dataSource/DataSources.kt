// Stand-in for the host platform: configured data sources and drivers.
package com.intellij.database.dataSource

/** A JDBC driver; [sqlDialect] is the id of the dialect chosen for it, if any. */
class DatabaseDriver(val id: String, val sqlDialect: String?)

class LocalDataSource(val uniqueId: String, val name: String, val databaseDriver: DatabaseDriver?)

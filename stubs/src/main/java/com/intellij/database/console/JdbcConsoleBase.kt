// Stand-in for the host platform: a query console bound to a data source.
package com.intellij.database.console

import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.util.SearchPath
import com.intellij.openapi.project.Project

open class JdbcConsoleBase(val project: Project, val dataSource: LocalDataSource, val searchPath: SearchPath?)

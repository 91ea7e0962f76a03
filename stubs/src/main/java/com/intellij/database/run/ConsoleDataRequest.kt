// Stand-in for the host platform: a query sent from a console.
package com.intellij.database.run

import com.intellij.database.datagrid.DataRequest

open class ConsoleDataRequest(val query: String) : DataRequest(), DataRequest.QueryRequest

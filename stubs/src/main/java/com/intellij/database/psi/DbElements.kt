// Stand-in for the host platform: data sources and objects as the project sees them.
package com.intellij.database.psi

import com.intellij.database.Dbms
import com.intellij.database.model.DasModel
import com.intellij.lang.Language
import com.intellij.openapi.project.Project

interface DbElement {
  val dataSource: DbDataSource
  /** The model object or data source configuration this element stands for. */
  val delegate: Any?
}

open class DbDataSource(val uniqueId: String, override val delegate: Any?, val dbms: Dbms, val queryLanguage: Language?,
                        val model: DasModel?) : DbElement {
  override val dataSource: DbDataSource get() = this
}

class DbElementImpl(override val dataSource: DbDataSource, override val delegate: Any?) : DbElement

/** The project's data sources. */
class DbPsiFacade {
  val dataSources = ArrayList<DbDataSource>()

  fun findDataSource(uniqueId: String?): DbDataSource? = dataSources.firstOrNull { it.uniqueId == uniqueId }

  companion object {
    @JvmStatic fun getInstance(project: Project): DbPsiFacade = project.getService(DbPsiFacade::class.java)!!
  }
}

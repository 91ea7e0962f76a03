// Stand-in for the host platform: SQL code style settings, general and per dialect.
package com.intellij.sql.formatter.settings

import com.intellij.database.util.Case
import com.intellij.lang.Language
import com.intellij.openapi.project.Project

class SqlCodeStyleSettings {
  var keywordCase: Case = Case.UPPER
  /** Settings of dialects that do not use the general ones, by dialect id. */
  val dialectSettings = HashMap<String, SqlCodeStyleSettings>()
}

object SqlCodeStyles {
  private val defaults = SqlCodeStyleSettings()

  @JvmStatic fun getGeneralSqlSettings(project: Project?): SqlCodeStyleSettings =
    project?.getService(SqlCodeStyleSettings::class.java) ?: defaults

  @JvmStatic fun getSqlSettings(project: Project?, dialect: Language): SqlCodeStyleSettings =
    getGeneralSqlSettings(project).let { it.dialectSettings[dialect.id] ?: it }
}

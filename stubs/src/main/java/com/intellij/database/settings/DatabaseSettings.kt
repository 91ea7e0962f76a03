// Stand-in for the host platform: the database tools' application settings.
package com.intellij.database.settings

import com.intellij.openapi.application.ApplicationManager

class DatabaseSettings {
  var isEnableEditSqlJoins: Boolean = true

  companion object {
    @JvmStatic fun getSettings(): DatabaseSettings = ApplicationManager.getApplication().getService(DatabaseSettings::class.java)!!
  }
}

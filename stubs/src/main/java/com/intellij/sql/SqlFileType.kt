// Stand-in for the host platform: the SQL file type (*.sql).
package com.intellij.sql

import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.sql.psi.SqlLanguage

object SqlFileType : LanguageFileType(SqlLanguage) {
  override fun getName() = "SQL"
  override fun getDefaultExtension() = "sql"
}

/*
 * Maps between languages, DBMS values and SQL dialects, and finds the project's data source for a
 * local one. The dialect lookups scan the registered SQL language dialects in order and take the
 * first match: getSqlDialect falls back to the generic dialect, while findSqlDialect returns null.
 */
package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.database.script.MongoJSLanguage;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.sql.dialects.SqlLanguageDialect;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DbSqlUtilCore {
  protected DbSqlUtilCore() {
  }

  /**
   * A SQL dialect's DBMS; Mongo for the Mongo language; unknown otherwise.
   */
  public static @NotNull Dbms getDbms(@Nullable Language language) {
    if (language instanceof SqlLanguageDialect) return ((SqlLanguageDialect)language).getDatabaseDialect().getDbms();
    return language == MongoJSLanguage.INSTANCE ? Dbms.MONGO : Dbms.UNKNOWN;
  }

  public static @Nullable DbDataSource getDbDataSource(@NotNull Project project, @Nullable LocalDataSource dataSource) {
    // A null source yields null without touching the facade; otherwise the lookup goes by the
    // local source's unique id.
    return dataSource == null ? null : DbPsiFacade.getInstance(project).findDataSource(dataSource.getUniqueId());
  }

  public static @NotNull SqlLanguageDialect getSqlDialect(@NotNull Dbms dbms) {
    for (SqlLanguageDialect dialect : SqlLanguageDialect.getDialects()) {
      if (dialect.getDatabaseDialect().getDbms() == dbms) return dialect;
    }
    return SqlDialects.getGenericDialect();
  }

  public static @Nullable SqlLanguageDialect findSqlDialect(@Nullable DatabaseDialect dialect) {
    for (SqlLanguageDialect d : SqlLanguageDialect.getDialects()) {
      // Compares by identity, so only the exact dialect instance matches; a null dialect matches
      // only a SQL dialect whose database dialect is null.
      if (d.getDatabaseDialect() == dialect) return d;
    }
    return null;
  }
}

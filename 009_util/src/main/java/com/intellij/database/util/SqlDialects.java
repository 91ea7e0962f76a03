/*
 * Looks up SQL language dialects: the one over the generic database dialect, or the first whose ID
 * equals a given string.
 */
package com.intellij.database.util;

import com.intellij.database.dialects.DatabaseDialects;
import com.intellij.sql.dialects.SqlLanguageDialect;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SqlDialects {
  private SqlDialects() {
  }

  public static @NotNull SqlLanguageDialect getGenericDialect() {
    return DbSqlUtilCore.findSqlDialect(DatabaseDialects.getGenericDialect());
  }

  public static @Nullable SqlLanguageDialect findDialectById(@NotNull String id) {
    for (SqlLanguageDialect dialect : SqlLanguageDialect.getDialects()) {
      // Exact, case-sensitive match on the ID.
      if (dialect.getID().equals(id)) return dialect;
    }
    return null;
  }
}

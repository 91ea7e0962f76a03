package com.intellij.database.util;

import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.DatabaseDialects;
import com.intellij.openapi.project.Project;
import com.intellij.sql.dialects.SqlLanguageDialect;

import org.jetbrains.annotations.NotNull;

/**
 * Builds SQL text; identifiers are quoted the way the dialect quotes them.
 */
public class DdlBuilder {
  protected final StringBuilder sb;
  private DatabaseDialectEx dialect = DatabaseDialects.getGenericDialect();
  private boolean suppressQuotes;

  public DdlBuilder(@NotNull StringBuilder sb) {
    this.sb = sb;
  }

  /** Takes the database dialect of the project's SQL dialect. */
  public DdlBuilder configureBuilder(@NotNull Project project, @NotNull SqlLanguageDialect dialect) {
    return withDialect((DatabaseDialectEx)dialect.getDatabaseDialect());
  }

  public DdlBuilder withDialect(@NotNull DatabaseDialectEx dialect) {
    this.dialect = dialect;
    return this;
  }

  /** With quotes suppressed, plain identifiers are written as they are; others are still quoted. */
  public DdlBuilder suppressQuoteIdentifiers(boolean suppress) {
    suppressQuotes = suppress;
    return this;
  }

  public DdlBuilder columnRef(@NotNull String name) {
    sb.append(suppressQuotes && name.matches("[A-Za-z_][A-Za-z0-9_$]*") ? name : dialect.quoteIdentifier(name));
    return this;
  }

  public DdlBuilder symbol(@NotNull String symbol) {
    sb.append(symbol);
    return this;
  }

  public DdlBuilder plain(@NotNull String text) {
    sb.append(text);
    return this;
  }

  public @NotNull String getStatement() {
    return sb.toString();
  }

  public void clear() {
    sb.setLength(0);
  }
}

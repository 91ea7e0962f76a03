package com.intellij.database.util;

/**
 * A result column given under an alias ("name AS alias") of a table column.
 */
public final class GridColumnAlias {
  private final int columnIndex;
  private final String alias;
  private final String realName;
  private final boolean quoted;

  public GridColumnAlias(int columnIndex, String alias, String realName, boolean quoted) {
    this.columnIndex = columnIndex;
    this.alias = alias;
    this.realName = realName;
    this.quoted = quoted;
  }

  @Override
  public String toString() {
    return columnIndex + ":" + realName + " as " + alias + (quoted ? " (quoted)" : "");
  }
}

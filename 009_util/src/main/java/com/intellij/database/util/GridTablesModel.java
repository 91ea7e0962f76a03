package com.intellij.database.util;

import com.intellij.database.model.DasTable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * The tables a result grid's columns come from: one table for all columns, or a table per column index, with
 * the tables whose rows may be merged, the columns' aliases and whether the result must be shown in the editor.
 */
public final class GridTablesModel {
  private final DasTable singleTable;
  private final Map<Integer, DasTable> tables;
  private final Set<DasTable> mergeAllowed;
  private final Map<Integer, GridColumnAlias> aliases;
  private final boolean forceShowResultInEditor;

  public GridTablesModel(@NotNull DasTable table) {
    this(table, Map.of(), Set.of(), Map.of(), false);
  }

  public GridTablesModel(@NotNull Map<Integer, DasTable> tables, @NotNull Set<DasTable> mergeAllowed,
                         @NotNull Map<Integer, GridColumnAlias> aliases, boolean forceShowResultInEditor) {
    this(null, tables, mergeAllowed, aliases, forceShowResultInEditor);
  }

  private GridTablesModel(DasTable singleTable, Map<Integer, DasTable> tables, Set<DasTable> mergeAllowed,
                          Map<Integer, GridColumnAlias> aliases, boolean forceShowResultInEditor) {
    this.singleTable = singleTable;
    this.tables = tables;
    this.mergeAllowed = mergeAllowed;
    this.aliases = aliases;
    this.forceShowResultInEditor = forceShowResultInEditor;
  }

  public @Nullable DasTable getTable(int columnIndex) {
    return singleTable != null ? singleTable : tables.get(columnIndex);
  }

  public boolean isForceShowResultInEditor() {
    return forceShowResultInEditor;
  }

  @Override
  public String toString() {
    return singleTable != null ? "table " + singleTable.getName()
                               : "tables " + tables + ", merge " + mergeAllowed + ", aliases " + aliases.values() +
                                 (forceShowResultInEditor ? ", in editor" : "");
  }
}

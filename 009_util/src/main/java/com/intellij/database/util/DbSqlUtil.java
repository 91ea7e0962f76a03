/*
 * Helpers on top of DbSqlUtilCore that connect SQL text, the PSI of parsed queries and the
 * database model. The main path runs through getGridTablesModel and detectTable. They take a
 * query's text or its parsed SqlTableType, plus the JDBC result columns, and work out which model
 * tables back a result grid, using lookups for per-column tables, AS aliases and join cardinality,
 * and checking JDBC catalog, schema and table names against the model. When the query names a
 * table the model lacks, a detached table is built in a throwaway model. Other helpers render SQL
 * as highlighted HTML, build unambiguous column references, decide whether a result is editable,
 * collect database and schema changes from CREATE, ALTER and DROP statements, and pick a SQL
 * dialect or language; query analysis is delegated to the EvaluationHelper registered for the
 * dialect, and no state is shared between calls.
 */
package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.console.JdbcConsoleBase;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.datagrid.DataConsumer;
import com.intellij.database.datagrid.DataRequest;
import com.intellij.database.datagrid.GridColumn;
import com.intellij.database.datagrid.GridDataRequest;
import com.intellij.database.datagrid.JdbcGridColumn;
import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.DatabaseDialects;
import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasModel;
import com.intellij.database.model.DasNamespace;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.database.model.ModelFactory;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModModel;
import com.intellij.database.model.basic.BasicModNamedElement;
import com.intellij.database.model.basic.BasicModRoot;
import com.intellij.database.model.basic.BasicModTable;
import com.intellij.database.model.basic.BasicModTableOrViewColumn;
import com.intellij.database.model.families.ModFamily;
import com.intellij.database.model.properties.DataTypeFactory;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElement;
import com.intellij.database.run.ConsoleDataRequest;
import com.intellij.database.script.MongoJSLanguage;
import com.intellij.database.settings.DatabaseSettings;
import com.intellij.database.types.DasTypeSystemBase;
import com.intellij.database.types.DasTypeSystems;
import com.intellij.database.vfs.DatabaseElementSourceVirtualFileImpl;
import com.intellij.database.vfs.DatabaseElementVirtualFileImpl;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageUtil;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Conditions;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.SyntaxTraverser;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.SqlFileType;
import com.intellij.sql.cardinality.SqlJoinCardinalityInfo;
import com.intellij.sql.cardinality.SqlJoinCardinalityType;
import com.intellij.sql.database.SqlDataSource;
import com.intellij.sql.dialects.EvaluationHelper;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.formatter.settings.SqlCodeStyleSettings;
import com.intellij.sql.formatter.settings.SqlCodeStyles;
import com.intellij.sql.psi.SqlAlterStatement;
import com.intellij.sql.psi.SqlAsExpression;
import com.intellij.sql.psi.SqlCreateStatement;
import com.intellij.sql.psi.SqlDropStatement;
import com.intellij.sql.psi.SqlExpression;
import com.intellij.sql.psi.SqlIdentifier;
import com.intellij.sql.psi.SqlNameElement;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.SqlStatement;
import com.intellij.sql.psi.SqlSynonymDefinition;
import com.intellij.sql.psi.SqlTableType;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PairFunction;
import com.intellij.util.containers.CollectionFactory;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.JBIterable;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DbSqlUtil extends DbSqlUtilCore {
  /**
   * The class holds only static helpers and cannot be instantiated.
   */
  private DbSqlUtil() {
  }

  /**
   * Coarse check: once isSqlFileValid rules out unusable files, only the file type registered for
   * the file is consulted, so a file whose language maps to SQL in some other way returns false
   * here; SQL_FILE_FILTER also covers that case.
   */
  public static boolean isSqlFileCoarse(VirtualFile file) {
    if (!isSqlFileValid(file)) return false;
    return FileTypeRegistry.getInstance().isFileOfType(file, SqlFileType.INSTANCE);
  }

  /**
   * Rejects directories and invalid files. For database-object virtual files it also rejects
   * sources that report busy, and objects of kind NONE, DATABASE or SCHEMA, so namespace-level
   * objects never count as SQL files. Anything else passes, so true only means the file may be
   * checked further.
   */
  private static boolean isSqlFileValid(VirtualFile file) {
    if (file.isDirectory() || !file.isValid()) return false;
    if (file instanceof DatabaseElementVirtualFileImpl) {
      if (file instanceof DatabaseElementSourceVirtualFileImpl && ((DatabaseElementSourceVirtualFileImpl)file).isBusy()) return false;
      ObjectKind kind = ((DatabaseElementVirtualFileImpl)file).getObjectKind();
      if (kind == ObjectKind.NONE || kind == ObjectKind.DATABASE || kind == ObjectKind.SCHEMA) return false;
    }
    return true;
  }

  /**
   * Builds a predicate for SQL files in a project. Without a project the language lookup cannot
   * run, so every file is rejected. Otherwise a file passes when the registry already types it as
   * SQL, or when it is valid and the language resolved for its PSI in this project belongs to the
   * SQL file type.
   */
  public static @NotNull Condition<VirtualFile> SQL_FILE_FILTER(@Nullable Project project) {
    if (project == null) {
      return Conditions.alwaysFalse();
    }
    return file -> {
      if (isSqlFileCoarse(file)) return true;
      return isSqlFileValid(file) &&
             LanguageUtil.getLanguageFileType(LanguageUtil.getLanguageForPsi(project, file)) == SqlFileType.INSTANCE;
    };
  }


  /**
   * Renders SQL text as HTML through a ColoredDdlBuilder. The language's highlighting lexer splits
   * the text into tokens, each token is XML-escaped and written inside the style of its first
   * highlight key, and the builder's statement is returned. A language that is not a SQL dialect
   * still uses its own highlighter, but the builder gets the generic database dialect.
   */
  public static @NotNull String sql2Html(@NotNull Project project, @NotNull Language language, @NotNull CharSequence sql) {
    ColoredDdlBuilder b = new ColoredDdlBuilder();
    DatabaseDialectEx dialect =
      language instanceof SqlLanguageDialect ? (DatabaseDialectEx)((SqlLanguageDialect)language).getDatabaseDialect() : DatabaseDialects.getGenericDialect();
    b.withDialect(dialect);
    SyntaxHighlighter hi = SyntaxHighlighterFactory.getSyntaxHighlighter(language, project, null);
    Lexer lexer = hi.getHighlightingLexer();
    lexer.start(sql);
    while (lexer.getTokenType() != null) {
      boolean pushed = false;
      IElementType type = lexer.getTokenType();
      if (type != null) {
        TextAttributesKey[] keys = hi.getTokenHighlights(type);
        // Only the first attribute key is used; a token with no keys is written without a style,
        // so each push is paired with exactly one pop for that token.
        if (keys.length > 0) {
          pushed = true;
          b.pushStyle(keys[0]);
        }
      }
      // Escaping keeps characters such as < and & in the SQL from being read as markup; for
      // example a < b is written as a &lt; b.
      b.plain(StringUtil.escapeXmlEntities(lexer.getTokenText()));
      lexer.advance();
      // The pop comes after advance, but only the pushed flag matters here, so the style still
      // wraps just the token written above.
      if (pushed) b.popStyle();
    }
    return b.getStatement();
  }

  /**
   * Decides which model tables back each column of a result grid. Every grid column must be a JDBC
   * column, otherwise the result is null. A Mongo query in a non-SQL language is first matched to
   * a single table by detectTable. For SQL, the query's table type maps column numbers to tables.
   * The model also records which tables may be merged by join cardinality, which columns are
   * aliased, and whether the result must be shown in the editor. Null means no table could be tied
   * to the result, and any query containing UNION gives null.
   */
  public static @Nullable GridTablesModel getGridTablesModel(@NotNull Project project,
                                                           @NotNull Language dialect,
                                                           @Nullable DbDataSource dataSource,
                                                           @Nullable SearchPath searchPath,
                                                           @Nullable String sourceQuery,
                                                           @Nullable SqlTableType queryTableType,
                                                           @NotNull List<? extends GridColumn> gridColumns) {
    if (!ContainerUtil.all(gridColumns, c -> c instanceof JdbcGridColumn)) return null;
    Dbms dbms = dataSource == null ? getDbms(dialect) : dataSource.getDbms();
    // True for every SQL dialect, and for a non-SQL language on any DBMS other than Mongo, so only
    // Mongo queries in a non-SQL language take the single-table shortcut.
    boolean isSqlDialect = dialect instanceof SqlLanguageDialect || !dbms.isMongo();
    if (!isSqlDialect) {
      DasTable dasTable = detectTable(project, dialect, dataSource, searchPath, sourceQuery, queryTableType, gridColumns);
      // If detectTable finds nothing, control falls through to the per-column path below.
      if (dasTable != null) return new GridTablesModel(dasTable);
    }
    ColumnWithDasTable[] columnsWithDasTables = null;
    HashMap<Integer, DasTable> tableMap = new HashMap<>();
    HashSet<String> tablesWithMergeBecauseOfCardinality = new HashSet<>();
    boolean placeSourceQueryInEditorOnSwitchToFormView = false;
    Map<Integer, GridColumnAlias> aliases = new HashMap<>();
    if (sourceQuery != null) {
      // A UNION merges rows from separate selects, so no per-column mapping is attempted and null
      // is returned at once.
      if (expressionHasSqlUnion(project, dialect, sourceQuery, null)) return null;
      // A top-level self-join is only noted here; it takes effect below only when at most one
      // distinct table ends up mapped.
      placeSourceQueryInEditorOnSwitchToFormView = expressionHasSelfJoinOnTopLevel(project, dialect, sourceQuery, null);
      // A caller-supplied table type saves reparsing the query text.
      SqlTableType tableType = queryTableType != null ? queryTableType
                                                      : parseQueryTableType(project, dialect, dataSource, searchPath, sourceQuery, null);
      if (tableType != null) {
        columnsWithDasTables = getDasTablesForColumns(tableType);
      }
      // With a null tableType the alias map comes back empty.
      aliases = getAliasesForColumns(columnsWithDasTables, tableType);
      // Cardinality is queried only for SQL dialects, and only with a data source and a column
      // mapping present.
      if (dataSource != null && columnsWithDasTables != null) {
        if (dialect instanceof SqlLanguageDialect) {
          tablesWithMergeBecauseOfCardinality.addAll(getTablesWithMergeAllowed(dataSource, project, dialect, sourceQuery));
        }
      }
    }
    if (columnsWithDasTables != null && columnsWithDasTables.length > 0) {
      // Keyed by table name, keeping the first table on a clash, so two tables that share a name
      // in different schemas resolve to the first one seen. It is used only to turn cardinality
      // table names back into tables.
      Map<String, DasTable> dasTables = Arrays.stream(columnsWithDasTables)
        .filter(c -> c.getDasTable() != null)
        .collect(Collectors.toMap(
          c -> c.getDasTable().getName(),
          c -> c.getDasTable(),
          (oldValue, newValue) -> oldValue
        ));
      boolean hasColumnsWithoutTable = false;
      boolean isSelfJoin = false;
      boolean isEditSwitchedOff = false;
      // Columns that resolved to no table are left out of tableMap, which is keyed by column
      // number, but they force the result into the editor.
      for (int i = 0; i < columnsWithDasTables.length; i++) {
        if (columnsWithDasTables[i].table == null) {
          hasColumnsWithoutTable = true;
        }
        else {
          tableMap.put(columnsWithDasTables[i].columnNumber, columnsWithDasTables[i].table);
        }
      }
      // The count of distinct tables drives both checks below: with the self-join flag, zero or
      // one table counts as a self-join, and more than one table is a join.
      HashSet<DasTable> set = new HashSet<>(tableMap.values());
      if (placeSourceQueryInEditorOnSwitchToFormView && set.size() <= 1) {
        isSelfJoin = true;
      }
      // With join editing turned off in the settings, a result over two or more tables is sent to
      // the editor.
      if (!DatabaseSettings.getSettings().isEnableEditSqlJoins() && set.size() > 1) {
        isEditSwitchedOff = true;
      }
      // Table names from the cardinality check are mapped back to table objects through dasTables.
      Set<DasTable>
        tablesThatCanBeMergedBecauseOfCardinality = tablesWithMergeBecauseOfCardinality.stream()
        .map(name -> dasTables.get(name))
        .collect(Collectors.toSet());
      // Example: SELECT a.x, 1 FROM a gives one column with table a and one with none, so
      // hasColumnsWithoutTable is true and the result is shown in the editor.
      boolean isForceShowResultInEditor = hasColumnsWithoutTable || isSelfJoin || isEditSwitchedOff;
      return new GridTablesModel(tableMap, tablesThatCanBeMergedBecauseOfCardinality, aliases, isForceShowResultInEditor);
    }
    // Reached when there is no query text, no parsed type, or a type with zero columns.
    return null;
  }

  /**
   * Collects the table name that getGridTablesModel treats as mergeable by join cardinality. Only
   * a query with exactly one cardinality entry is considered; none or several give an empty set.
   * Example: left ONE2N with right ONE adds the right table's name, left ONE with right ONE2N adds
   * the left table's name, and any other pairing or a missing table adds nothing.
   */
  private static HashSet<String> getTablesWithMergeAllowed(DbDataSource dataSource,
                                                          Project project,
                                                          Language dialect,
                                                          String sourceQuery) {
    HashSet<String> tablesWithMergeBecauseOfCardinality = new HashSet<>();
    JBIterable<SqlJoinCardinalityInfo> infos = getExpressionCardinalityInfo(dataSource, project, dialect, sourceQuery, null);
    SqlJoinCardinalityInfo info = infos.size() == 1 ? infos.first() : null;
    if (info == null) {
      return tablesWithMergeBecauseOfCardinality;
    }
    if (info.getLeftCardinality() == SqlJoinCardinalityType.ONE2N &&
        info.getRightCardinality() == SqlJoinCardinalityType.ONE &&
        info.getRightTable() != null) {
      tablesWithMergeBecauseOfCardinality.add(info.getRightTable().getName());
    }
    else if (info.getLeftCardinality() == SqlJoinCardinalityType.ONE &&
             info.getRightCardinality() == SqlJoinCardinalityType.ONE2N &&
             info.getLeftTable() != null) {
      tablesWithMergeBecauseOfCardinality.add(info.getLeftTable().getName());
    }
    return tablesWithMergeBecauseOfCardinality;
  }

  /**
   * Finds the single model table a result set comes from, or null. When all JDBC columns name the
   * same catalog, schema and table, that column is used as a cross-check. The query's table type
   * supplies the candidate: either a model table directly or, for SQL dialects, a reference to a
   * table the model lacks, for which a detached table carrying the grid's columns is built. A
   * candidate that contradicts the JDBC names is dropped.
   */
  public static @Nullable DasTable detectTable(@NotNull Project project,
                                             @NotNull Language dialect,
                                             @Nullable DbDataSource dataSource,
                                             @Nullable SearchPath searchPath,
                                             @Nullable String sourceQuery,
                                             @Nullable SqlTableType queryTableType,
                                             @NotNull List<? extends GridColumn> gridColumns) {
    if (!ContainerUtil.all(gridColumns, c -> c instanceof JdbcGridColumn)) return null;
    JdbcGridColumn tableColumn = null;
    // tableColumn ends as the last column only when every column has a non-empty table and all
    // share catalog, schema and table. One column with an empty table or a different triple resets
    // it to null and stops the loop, and an empty list leaves it null.
    if (!gridColumns.isEmpty()) {
      for (GridColumn gridColumn : gridColumns) {
        JdbcGridColumn c = (JdbcGridColumn)gridColumn;
        if (!StringUtil.isNotEmpty(c.getTable()) ||
            tableColumn != null && !(Objects.equals(c.getCatalog(), tableColumn.getCatalog()) &&
                                     Objects.equals(c.getSchema(), tableColumn.getSchema()) &&
                                     Objects.equals(c.getTable(), tableColumn.getTable()))) {
          tableColumn = null;
          break;
        }
        else {
          tableColumn = c;
        }
      }
    }

    Dbms dbms = dataSource == null ? getDbms(dialect) : dataSource.getDbms();
    DasTable dasTable = null;

    if (sourceQuery != null) {
      SqlTableType t = queryTableType != null ? queryTableType
                                              : parseQueryTableType(project, dialect, dataSource, searchPath, sourceQuery, null);
      // Without query text there is no candidate, so dasTable stays null.
      PsiElement typeElement = t == null ? null : t.getTypeElement();
      dasTable = typeElement instanceof DasTable ? (DasTable)typeElement : null;

      // The reference may name a table missing from the model. Its parts supply the name, and an
      // empty schema or catalog part is filled from the agreed JDBC column when there is one.
      if (dasTable == null && dialect instanceof SqlLanguageDialect && typeElement instanceof SqlReferenceExpression) {
        var ref = (SqlReferenceExpression)typeElement;
        String name = ref.getReferencePart(ObjectKind.TABLE);
        String refSchema = ref.getReferencePart(ObjectKind.SCHEMA);
        String refCatalog = ref.getReferencePart(ObjectKind.DATABASE);
        // Example: FROM orders with JDBC schema public gives schema public, while FROM
        // sales.orders keeps sales.
        String schema = refSchema.isEmpty() && tableColumn != null && tableColumn.getSchema() != null ? tableColumn.getSchema() : refSchema;
        String catalog = refCatalog.isEmpty() && tableColumn != null && tableColumn.getCatalog() != null ? tableColumn.getCatalog() : refCatalog;
        // Null when the DBMS model cannot create one of the levels down to the table.
        BasicModTable table = sqlCreateFakeTable(dbms, catalog, schema, name);

        if (table != null) {
          DasTypeSystemBase dtService = DasTypeSystems.getTypeSystem(dbms);
          for (GridColumn gridColumn : gridColumns) {
            // Each grid column is created at its own column number under its grid name, and typed
            // from the JDBC type name when one is given; the cast narrows column numbers to the
            // short range.
            BasicModTableOrViewColumn it = table.getColumns().renewAt((short)gridColumn.getColumnNumber(), gridColumn.getName());
            String tn = gridColumn.getTypeName();
            if (tn != null) it.setStoredType(dtService.createDasType(DataTypeFactory.of(tn)));
          }
          dasTable = table;
        }
      }
    }

    // Mongo with a non-SQL language skips the name check, matching the shortcut in
    // getGridTablesModel.
    boolean checkMetadata = dialect instanceof SqlLanguageDialect || !dbms.isMongo();
    // The check needs both a candidate and an agreed JDBC column; without that column the
    // candidate is kept unchecked.
    if (checkMetadata && tableColumn != null && dasTable != null && !checkMetadata(dbms, dasTable, tableColumn)) {
      dasTable = null;
    }

    return dasTable;
  }

  /**
   * Compares the JDBC catalog, schema and table names with the candidate's. An empty JDBC name
   * matches anything, the catalog is compared only when the model has one, and MySQL-like systems
   * compare ignoring case. For Greenplum, SQLite and MemSQL the table name is skipped when the
   * candidate is a view. Example: JDBC table Users against model table users passes on a
   * MySQL-like system and fails elsewhere.
   */
  private static boolean checkMetadata(Dbms dbms, DasTable dasTable, JdbcGridColumn tableColumn) {
    boolean checkTableName = !(dbms.is(Dbms.GREENPLUM) || dbms.is(Dbms.SQLITE) || dbms.is(Dbms.MEMSQL)) || dasTable.getKind() != ObjectKind.VIEW;
    var mayBeDifferentCase = dbms.in(Dbms.MYSQL_LIKE);
    String schema = DasUtil.getSchema(dasTable);
    String catalog = DasUtil.getCatalog(dasTable);
    if (checkTableName && !matches(tableColumn.getTable(), dasTable.getName(), mayBeDifferentCase)
        || !matches(tableColumn.getSchema(), schema, mayBeDifferentCase)
        || !catalog.isEmpty() && !matches(tableColumn.getCatalog(), catalog, mayBeDifferentCase)) {
      return false;
    }
    return true;
  }

  /**
   * Maps a column index to its alias for each select item of the form reference AS alias, such as
   * u.name AS n, whose last identifier names a column of the table resolved for that index. The
   * column is looked up ignoring case, and the model's spelling is stored, so u.NAME AS n over
   * column name records alias n with name name. Items without AS, non-reference expressions and
   * items with no resolved table are left out. It is indexed by column, so the array must be built
   * from the same tableType.
   */
  private static Map<Integer, GridColumnAlias> getAliasesForColumns(ColumnWithDasTable[] columnsWithDasTables, SqlTableType tableType) {
    HashMap<Integer, GridColumnAlias> columnIndexWithSynonyms = new HashMap<>();
    if (tableType == null) {
      return columnIndexWithSynonyms;
    }
    int columnCount = tableType.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      PsiElement columnElement = tableType.getSourceColumnElement(i);
      if(!(columnElement instanceof SqlAsExpression)){
        continue;
      }
      SqlAsExpression sqlAsExpression = (SqlAsExpression)columnElement;
      SqlExpression childExpression = sqlAsExpression.getExpression();
      if(!(childExpression instanceof SqlReferenceExpression)
         || sqlAsExpression.getExpression() == null
         || !(sqlAsExpression.getExpression().getLastChild() instanceof SqlIdentifier)){
        continue;
      }
      SqlReferenceExpression sqlReferenceExpression = (SqlReferenceExpression)childExpression;
      SqlIdentifier sqlIdentifier = (SqlIdentifier)sqlAsExpression.getExpression().getLastChild();
      // A missing alias name is stored as the empty string.
      String alias = sqlAsExpression.getName() != null ? sqlAsExpression.getName() : "";
      String realName = sqlIdentifier.getName();
      // The quoted flag comes from the whole reference expression, not from the alias.
      boolean isQuoted = sqlReferenceExpression.isQuoted();
      DasTable dasTable = columnsWithDasTables[i].getDasTable();
      if(dasTable != null){
        DasObject dasColumn = dasTable.getDasChildren(ObjectKind.COLUMN)
          .filter(c -> c.getName().equalsIgnoreCase(realName)).first();
        if (dasColumn != null){
          columnIndexWithSynonyms.put(i, new GridColumnAlias(i, alias, dasColumn.getName(), isQuoted));
        }
      }
    }
    return columnIndexWithSynonyms;
  }

  /**
   * Builds one entry per column of the table type, in column order. A model column inside a model
   * table gives that table and the column's name. An AS item gives the table resolved from its
   * expression and the alias name. Anything else, such as a computed expression, gives a null
   * table and an empty name.
   */
  private static ColumnWithDasTable[] getDasTablesForColumns(SqlTableType tableType) {
    int columnCount = tableType.getColumnCount();
    DbSqlUtil.ColumnWithDasTable[] columnDasTables = new DbSqlUtil.ColumnWithDasTable[columnCount];
    for (int i = 0; i < columnCount; i++) {
      PsiElement columnElement = tableType.getSourceColumnElement(i);
      DasTable table = null;
      String columnName = "";
      if (columnElement != null && columnElement.getParent() instanceof DasTable && columnElement instanceof DasColumn) {
        DasTable parent = (DasTable)columnElement.getParent();
        columnName = ((DasColumn)columnElement).getName();
        table = parent;
      }
      else if (columnElement instanceof SqlAsExpression) {
        table = resolveDasTable((SqlAsExpression)columnElement);
        columnName = ((SqlAsExpression)columnElement).getName();
      }
      columnDasTables[i] = new DbSqlUtil.ColumnWithDasTable(table, i, columnName);
    }
    return columnDasTables;
  }

  @Nullable
  private static DasTable resolveDasTable(SqlExpression sqlExpression) {
    if (sqlExpression == null) {
      return null;
    }
    if (sqlExpression instanceof SqlAsExpression) {
      SqlAsExpression asExpression = (SqlAsExpression)sqlExpression;
      SqlExpression expression = asExpression.getExpression();
      return expression != null ? resolveDasTable(expression) : null;
    }
    if (sqlExpression instanceof SqlReferenceExpression) {
      SqlReferenceExpression referenceExpression = (SqlReferenceExpression)sqlExpression;
      PsiElement resolved = referenceExpression.resolve();
      if (resolved == null) {
        return null;
      }
      if (resolved instanceof DasTable) {
        return (DasTable)resolved;
      }
      PsiElement parent = resolved.getParent();
      if (parent instanceof DasTable) {
        return (DasTable)parent;
      }
    }
    return null;
  }


  /**
   * Builds a detached table in a new model from ModelFactory.BLACK_HOLE for the given DBMS,
   * following the path root, database, schema, table. If the model has no database level the
   * schema hangs from the root. A missing schema or table level ends the chain with null. The
   * table is passed out through a Ref because it is created inside the modify callback.
   */
  public static @Nullable BasicModTable sqlCreateFakeTable(Dbms dbms, String catalog, String schema, final String name) {
    BasicModModel model = ModelFactory.BLACK_HOLE.createModel(dbms);
    Ref<BasicModTable> res = Ref.create();
    model.modify(BasicModRoot.class, r -> {
      // When the model has no database level, createChild returns null and the root stands in for
      // the database.
      BasicModElement db = Objects.requireNonNullElse(createChild(r, ObjectKind.DATABASE, catalog), r);
      // MySQL without a database level: an empty schema name falls back to the catalog name
      String scName = dbms.isMysql() && db.getKind() != ObjectKind.DATABASE ? StringUtil.notNullize(StringUtil.nullize(schema), catalog)
                                                                            : schema;
      BasicModElement sc = createChild(db, ObjectKind.SCHEMA, scName);
      res.set(ObjectUtils.tryCast(createChild(sc, ObjectKind.TABLE, name), BasicModTable.class));
    });
    return res.get();
  }

  /**
   * Creates a new child of the given kind under p and names it when a name is given and the child
   * can hold one. A null parent, or a parent with no family for the kind, gives null, which lets
   * callers chain levels without checks.
   */
  private static @Nullable BasicModElement createChild(@Nullable BasicModElement p,
                                                       @NotNull ObjectKind kind,
                                                       @Nullable String name) {
    ModFamily<?> dbf = p == null ? null : p.familyOf(kind);
    if (dbf == null) return null;
    BasicModElement db = dbf.createNewOne();
    if (name != null && db instanceof BasicModNamedElement) {
      ((BasicModNamedElement)db).setName(name);
    }
    return db;
  }

  /**
   * A null or empty JDBC name imposes no constraint; otherwise the names must be equal, ignoring
   * case only when mayBeDifferentCase is set.
   */
  private static boolean matches(@Nullable String jdbcName,
                                 @Nullable String modelName,
                                 boolean mayBeDifferentCase) {
    return StringUtil.isEmpty(jdbcName) || StringUtilRt.equal(modelName, jdbcName, !mayBeDifferentCase);
  }

  /**
   * Describes each column of a query type as a data consumer column in the given catalog, schema
   * and table. Names are the rendered references from getUnambiguousColumnNames, so they may be
   * qualified and quoted. The JDBC type is always Types.OTHER with the type's description as its
   * name, and the remaining numeric fields are zero.
   */
  public static @NotNull List<DataConsumer.Column> createColumnsFromType(@NotNull Project project,
                                                                         @NotNull DatabaseDialectEx dialect,
                                                                         @NotNull SqlTableType queryType,
                                                                         @Nullable String catalog,
                                                                         @Nullable String schema,
                                                                         @NotNull String tableName) {
    List<DataConsumer.Column> result = new ArrayList<>(queryType.getColumnCount());
    List<String> nameRefs = getUnambiguousColumnNames(project, dialect, queryType, null);
    for (int i = 0, count = queryType.getColumnCount(); i < count; ++i) {
      String name = nameRefs.get(i);
      String type = queryType.getColumnDasType(i).getDescription();
      result.add(new DataConsumer.Column(i, name, Types.OTHER, type, null, 0, 0, catalog, schema, tableName));
    }
    return result;
  }

  /**
   * Returns each column of the type as SQL reference text. A column is qualified by its table
   * alias when another column has the same name ignoring case, or when qualifyRef asks for it.
   * Example: id from a and id from b become a.id and b.id, while a lone name stays bare.
   */
  public static @NotNull List<String> getUnambiguousColumnNames(@NotNull Project project,
                                                                @NotNull DatabaseDialectEx dialect,
                                                                @NotNull SqlTableType type,
                                                                @Nullable PairFunction<? super SqlTableType, ? super Integer, Boolean> qualifyRef) {
    List<String> names = getColumnNames(type);
    Set<String> duplicates = getDuplicateNames(names);

    makeUnambiguousColumnNames(project, dialect, type, names, duplicates, qualifyRef);

    return names;
  }

  /**
   * Like the other overload, but duplicates are judged on the result type's column names, while
   * the names and aliases being rendered come from the query type, so a clash that shows only in
   * the result still qualifies the query's columns.
   */
  public static @NotNull List<String> getUnambiguousColumnNames(@NotNull Project project,
                                                                @NotNull DatabaseDialectEx dialect,
                                                                @NotNull SqlTableType queryTableType,
                                                                @NotNull SqlTableType resultTableType,
                                                                @Nullable PairFunction<? super SqlTableType, ? super Integer, Boolean> qualifyRef) {
    List<String> names = getColumnNames(queryTableType);
    List<String> resultTypeColumnNames = getColumnNames(resultTableType);
    Set<String> duplicates = getDuplicateNames(resultTypeColumnNames);

    makeUnambiguousColumnNames(project, dialect, queryTableType, names, duplicates, qualifyRef);

    return names;
  }

  /**
   * Rewrites names in place with one reused DdlBuilder configured for the project's SQL settings
   * and the dialect. Qualification needs a table alias, so without one even a duplicate stays
   * bare. Quoting is suppressed for the alias and for the name separately whenever that part was
   * not quoted in the query.
   */
  private static void makeUnambiguousColumnNames(@NotNull Project project,
                                                 @NotNull DatabaseDialectEx dialect,
                                                 @NotNull SqlTableType type,
                                                 @NotNull List<String> names,
                                                 @NotNull Set<String> duplicates,
                                                 @Nullable PairFunction<? super SqlTableType, ? super Integer, Boolean> qualifyRef) {
    DdlBuilder b = new DdlBuilder(new StringBuilder()).configureBuilder(project, getSqlDialect(dialect)).withDialect(dialect);
    for (int i = 0; i < names.size(); i++) {
      String name = names.get(i);
      String typeAlias = type.getColumnTypeAlias(i);
      boolean qualify = typeAlias != null && (duplicates.contains(name) || qualifyRef != null && qualifyRef.fun(type, i));
      if (qualify) {
        b.suppressQuoteIdentifiers(!type.isColumnTypeAliasQuoted(i));
        b.columnRef(typeAlias).symbol(".");
      }
      b.suppressQuoteIdentifiers(!type.isColumnQuoted(i));
      b.columnRef(name);
      names.set(i, b.getStatement());
      // The builder is shared across columns; without clearing, each name would also carry the
      // text of every earlier one.
      b.clear();
    }
  }

  /**
   * Null column names become empty strings, so several unnamed columns count as duplicates of one
   * another.
   */
  private static List<String> getColumnNames(SqlTableType type) {
    List<String> names = new ArrayList<>(type.getColumnCount());
    for (int j = 0; j < type.getColumnCount(); j++) {
      names.add(StringUtil.notNullize(type.getColumnName(j)));
    }
    return names;
  }

  /**
   * Both sets ignore case, so a name is a duplicate when any earlier name equals it ignoring case.
   * Example: ID, id, name gives a set holding id.
   */
  private static Set<String> getDuplicateNames(List<String> names) {
    Set<String> duplicates = CollectionFactory.createCaseInsensitiveStringSet();
    Set<String> names2 = CollectionFactory.createCaseInsensitiveStringSet();
    for (String name : names) {
      if (!names2.add(name)) duplicates.add(name);
    }
    return duplicates;
  }

  @SuppressWarnings("DuplicatedCode")
  public static @Nullable SqlTableType parseQueryTableType(@NotNull Project project,
                                                           @NotNull Language dialect,
                                                           @Nullable DbDataSource dataSource,
                                                           @Nullable SearchPath searchPath,
                                                           @NotNull String sourceQuery,
                                                           @Nullable Language host) {
    // Delegates to the EvaluationHelper registered for the dialect language, as do the three query
    // checks below.
    return EvaluationHelper.EP.forLanguage(dialect).parseQueryTableType(project, dialect, dataSource, searchPath, sourceQuery, host);
  }

  @SuppressWarnings("DuplicatedCode")
  private static boolean expressionHasSqlUnion(@NotNull Project project,
                                               @NotNull Language dialect,
                                               @NotNull String sourceQuery,
                                               @Nullable Language host) {
    return EvaluationHelper.EP.forLanguage(dialect).expressionHasSqlUnion(project, dialect, sourceQuery, host);
  }

  private static boolean expressionHasSelfJoinOnTopLevel(@NotNull Project project,
                                                         @NotNull Language dialect,
                                                         @NotNull String sourceQuery,
                                                         @Nullable Language host) {
    return EvaluationHelper.EP.forLanguage(dialect).expressionHasSelfJoinOnTopLevel(project, dialect, sourceQuery, host);
  }

  private static JBIterable<SqlJoinCardinalityInfo> getExpressionCardinalityInfo(@NotNull DbDataSource dataSource,
                                                                                 @NotNull Project project,
                                                                                 @NotNull Language dialect,
                                                                                 @NotNull String sourceQuery,
                                                                                 @Nullable Language host) {
    // The result may be empty; getTablesWithMergeAllowed uses it only when it holds exactly one
    // entry.
    return EvaluationHelper.EP.forLanguage(dialect).getExpressionCardinalityInfo(dataSource, project, dialect, sourceQuery, host);
  }

  public static @Nullable SqlTableType parseQueryTableType(@NotNull JdbcConsoleBase console,
                                                           @NotNull Language language,
                                                           @NotNull String queryText) {
    // Takes the project, data source and search path from the console, with no host language.
    return parseQueryTableType(console.getProject(), language, getDbDataSource(console.getProject(), console.getDataSource()), console.getSearchPath(), queryText, null);
  }

  /**
   * Decides whether a result can be edited. Anything other than a query request is read-only, and
   * a query request that does not come from a console is editable without further checks. For
   * console queries the tables come from the type element if it is a model object, else from
   * dasObjects, else from the distinct tables resolved per column. The result is editable only
   * when at least one table is found and each one is of a data table kind.
   */
  public static boolean isResultEditable(@Nullable GridDataRequest request, SqlTableType tableType, DasObject[] dasObjects) {
    if (!(request instanceof DataRequest.QueryRequest)) {
      return false;
    }
    else if (!(request instanceof ConsoleDataRequest)) {
      return true;
    }

    // A console query with no parsed type is read-only.
    if (tableType == null) return false;
    PsiElement element = tableType.getTypeElement();
    DasObject[] tables = element instanceof DasObject ? new DasObject[]{(DasObject)element} : dasObjects;
    if (tables == null || tables.length == 0) {
      tables = Arrays.stream(getDasTablesForColumns(tableType)).map(x -> x.getDasTable()).filter(Objects::nonNull).distinct().toArray(DasObject[]::new);
      if (tables.length == 0) return false;
    }

    boolean resultEditable = true;
    for (DasObject table : tables) {
      // Every table is checked; any null entry or kind outside the data table kinds makes the
      // result false.
      resultEditable &= table != null && DbImplUtilCore.isDataTable(table.getKind());
    }
    return resultEditable;
  }

  @SuppressWarnings("DuplicatedCode")
  public static @Nullable IntrospectionScopeUpdater getScopeUpdater(@NotNull SyntaxTraverser<PsiElement> traverser,
                                                                    @Nullable ObjectPath ns,
                                                                    @NotNull DasModel model) {
    // Scans a script's statements for database and schema changes. ALTER statements with a synonym
    // definition of a database or schema remove the old name and add the new one, CREATE adds the
    // created name, and DROP removes the target. Schema paths are parented by the current
    // database, taken from ns when given and from the model otherwise, while database paths have
    // no parent. Returns null when no statement touches a database or schema.
    IntrospectionScopeUpdater res = null;
    ObjectPath db = ns != null ? getCurrentDatabase(ns) : getCurrentDatabase(model);
    for (SqlStatement statement : traverser.filter(SqlStatement.class)) {
      if (statement instanceof SqlAlterStatement) {
        for (SqlSynonymDefinition synonymDefinition : SyntaxTraverser.psiApi().children(statement).filter(SqlSynonymDefinition.class)) {
          ObjectKind kind = synonymDefinition.getKind();
          if (kind != ObjectKind.DATABASE && kind != ObjectKind.SCHEMA) continue;
          SqlNameElement newName = synonymDefinition.getNameElement();
          SqlNameElement oldName = synonymDefinition.getTargetReference();
          if (newName == null || oldName == null) continue;
          // The updater is created lazily, so a script without such statements yields null.
          if (res == null) res = new IntrospectionScopeUpdater();
          ObjectPath parent = kind == ObjectKind.SCHEMA ? db : null;
          var oldObjectName = ObjectPath.create(oldName.getName(), kind, oldName.isQuotedIdentifier(), null, parent);
          var newObjectName = ObjectPath.create(newName.getName(), kind, newName.isQuotedIdentifier(), null, parent);
          res.toRemove(oldObjectName);
          res.toAdd(newObjectName);
        }
      }
      else if (statement instanceof SqlCreateStatement) {
        SqlCreateStatement createStatement = (SqlCreateStatement)statement;
        ObjectKind kind = createStatement.getKind();
        if (kind != ObjectKind.DATABASE && kind != ObjectKind.SCHEMA) continue;
        SqlNameElement element = createStatement.getNameElement();
        if (element == null) continue;
        if (res == null) res = new IntrospectionScopeUpdater();
        var objectName = ObjectPath.create(element.getName(), kind, element.isQuotedIdentifier(), null, kind == ObjectKind.SCHEMA ? db : null);
        res.toAdd(objectName);
      }
      else if (statement instanceof SqlDropStatement) {
        SqlDropStatement dropStatement = (SqlDropStatement)statement;
        SqlReferenceExpression expression = dropStatement.getTargetExpression();
        if (expression == null) continue;
        ObjectKind kind = expression.getReferenceElementType().getTargetKind();
        if (kind != ObjectKind.DATABASE && kind != ObjectKind.SCHEMA) continue;
        if (res == null) res = new IntrospectionScopeUpdater();
        var objectName = ObjectPath.create(expression.getName(), kind, expression.isQuotedIdentifier(), null, kind == ObjectKind.SCHEMA ? db : null);
        res.toRemove(objectName);
      }
    }
    return res;
  }

  /**
   * Uses the model's current root namespace, or the only root namespace when none is current.
   * Gives null when there are no roots or more than one, and when the chosen namespace is not a
   * database.
   */
  public static @Nullable ObjectPath getCurrentDatabase(@NotNull DasModel model) {
    DasNamespace cur = model.getCurrentRootNamespace();
    if (cur == null) {
      Iterator<DasNamespace> it = model.getModelRoots().filter(DasNamespace.class).iterator();
      if (it.hasNext()) {
        cur = it.next();
      }
      else {
        return null;
      }
      if (it.hasNext()) return null;
    }
    return cur.getKind() == ObjectKind.DATABASE ? ObjectPaths.of(cur) : null;
  }

  private static @Nullable ObjectPath getCurrentDatabase(@NotNull ObjectPath ns) {
    return ns.findParent(ObjectKind.DATABASE, false);
  }

  /**
   * True for an element of a SQL-backed data source that is not the data source itself.
   */
  public static boolean isSqlElement(@NotNull DbElement element) {
    DbDataSource dataSource = element.getDataSource();
    return element != dataSource && dataSource.getDelegate() instanceof SqlDataSource;
  }

  /**
   * Unwraps the element's delegate to a model object and maps it through the element's data
   * source; null when the element is null or its delegate is not a model object.
   */
  public static @Nullable DasObject getSqlSourceElement(@Nullable DbElement element) {
    DasObject dasObject = element == null ? null : ObjectUtils.tryCast(element.getDelegate(), DasObject.class);
    if (dasObject == null) return null;
    return getSqlSourceElement(element.getDataSource(), dasObject);
  }

  /**
   * Only a data source whose delegate is a SqlDataSource can map a model object back to its SQL
   * source element; any other gives null.
   */
  public static @Nullable DasObject getSqlSourceElement(@Nullable DbDataSource dataSource, @Nullable DasObject dasObject) {
    if (dataSource == null || dasObject == null) return null;
    SqlDataSource source = ObjectUtils.tryCast(dataSource.getDelegate(), SqlDataSource.class);
    return source == null ? null : source.fromModel(dasObject);
  }

  /**
   * Never null: a dialect with no SQL language counterpart falls back to the generic SQL dialect.
   */
  public static @NotNull SqlLanguageDialect getSqlDialect(@NotNull DatabaseDialect dialect) {
    SqlLanguageDialect res = findSqlDialect(dialect);
    return res == null ? SqlDialects.getGenericDialect() : res;
  }

  public static @NotNull Language getLanguage(@NotNull Dbms dbms) {
    // Mongo uses the MongoJS language; every other DBMS gets its SQL dialect.
    return dbms == Dbms.MONGO ? MongoJSLanguage.INSTANCE : getSqlDialect(dbms);
  }

  public static @NotNull Language getLanguage(@Nullable DbDataSource dataSource) {
    // Falls back to the generic SQL dialect when there is no data source or it reports no query
    // language.
    Language language = dataSource == null ? null : dataSource.getQueryLanguage();
    return language == null ? SqlDialects.getGenericDialect() : language;
  }

  public static @NotNull SqlLanguageDialect getSqlDialect(@Nullable DatabaseDriver driver) {
    SqlLanguageDialect dialect = findSqlDialect(driver);
    return dialect == null ? SqlDialects.getGenericDialect() : dialect;
  }

  /**
   * Prefers the dialect id set on the driver. When that id is empty or unknown, the dialect is
   * chosen from the DBMS derived from the driver. Null for a null driver.
   */
  public static @Nullable SqlLanguageDialect findSqlDialect(@Nullable DatabaseDriver driver) {
    if (driver == null) return null;
    String dialectId = driver.getSqlDialect();
    SqlLanguageDialect result = StringUtil.isEmpty(dialectId) ? null : SqlDialects.findDialectById(dialectId);
    return result != null ? result : getSqlDialect(DbImplUtilCore.getDbms(driver));
  }

  /**
   * @deprecated Use {@link DbSqlUtil#areKeywordsLowerCase(Project, Language)}
   */
  @Deprecated(forRemoval = true)
  @SuppressWarnings("DeprecatedIsStillUsed")
  public static boolean areKeywordsLowerCase(@Nullable Project project) {
    // Reads the general SQL code style; LOWER and MIXED keyword case both count as lower case.
    SqlCodeStyleSettings codeStyleSettings = SqlCodeStyles.getGeneralSqlSettings(project);
    Case keywordCaseMode = codeStyleSettings.getKeywordCase();
    return keywordCaseMode == Case.LOWER || keywordCaseMode == Case.MIXED;
  }

  public static boolean areKeywordsLowerCase(@Nullable Project project, @NotNull Language dialect) {
    // Same rule, but reads the style settings for the given dialect, so per-dialect keyword case
    // is honoured.
    SqlCodeStyleSettings codeStyleSettings = SqlCodeStyles.getSqlSettings(project, dialect);
    Case keywordCaseMode = codeStyleSettings.getKeywordCase();
    return keywordCaseMode == Case.LOWER || keywordCaseMode == Case.MIXED;
  }

  /**
   * Pairs a result column index with the model table it resolved to and the column's name; the
   * table may be null when the column came from no table.
   */
  private static class ColumnWithDasTable {
    private final DasTable table;
    private final String columnName;
    private final int columnNumber;

    ColumnWithDasTable(DasTable table, int columnNumber, String columnName) {
      this.table = table;
      this.columnNumber = columnNumber;
      this.columnName = columnName;
    }

    public DasTable getDasTable() {
      return table;
    }

    public String getColumnName() {
      return columnName;
    }

    public int getColumnNumber() {
      return columnNumber;
    }
  }
}

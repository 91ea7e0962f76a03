/*
 * Tests DbSqlUtil over a PostgreSQL model built from one fake table, t1. Each test builds its own
 * data source with the dataSource helper and finds t1 again with table. The tests check file
 * detection, SQL-to-HTML rendering, how query results map back to model tables and columns,
 * whether results are editable, how DDL scripts change the introspection scope, and the dialect,
 * language and keyword-case lookups.
 */
package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.console.JdbcConsoleBase;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.datagrid.DataConsumer;
import com.intellij.database.datagrid.DataRequest;
import com.intellij.database.datagrid.JdbcGridColumn;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.model.DasTable;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModTable;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.psi.DbElementImpl;
import com.intellij.database.psi.DbPsiFacade;
import com.intellij.database.run.ConsoleDataRequest;
import com.intellij.database.script.MongoJSLanguage;
import com.intellij.database.vfs.DatabaseElementVirtualFileImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.SyntaxTraverser;
import com.intellij.sql.database.SqlDataSource;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.formatter.settings.SqlCodeStyleSettings;
import com.intellij.sql.psi.SqlFile;
import com.intellij.sql.psi.SqlTableType;
import org.junit.jupiter.api.Test;

import java.nio.file.Path;
import java.sql.Types;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DbSqlUtilTest {
  private final Project project = new Project(Path.of("."));
  private final SqlLanguageDialect pg = DbSqlUtil.getSqlDialect(Dbms.POSTGRES);
  private final DatabaseDialectEx pgDialect = (DatabaseDialectEx)pg.getDatabaseDialect();

  private static VirtualFile file(String name, boolean dir) {
    return new VirtualFile() {
      public String getName() { return name; }
      public String getPath() { return "/" + name; }
      public boolean isDirectory() { return dir; }
      public boolean isValid() { return true; }
    };
  }

  /** Table t1(id, name) in database db, schema public, and a data source over its model. */
  private DbDataSource dataSource(Object delegate) {
    BasicModTable t1 = DbSqlUtil.sqlCreateFakeTable(Dbms.POSTGRES, "db", "public", "t1");
    t1.getColumns().renewAt((short)1, "id");
    t1.getColumns().renewAt((short)2, "name");
    return new DbDataSource("ds", delegate, Dbms.POSTGRES, pg, t1.getModel());
  }

  private static DasTable table(DbDataSource ds) {
    // Goes down from the first model root through the first child twice more, which lands on t1,
    // the only table the helper creates.
    return (DasTable)ds.getModel().getModelRoots().first().getDasChildren(null).first().getDasChildren(null).first();
  }

  @Test
  void sqlFileTest() {
    // A regular .sql file counts; a directory or a database-element file with that extension does
    // not, and the filter rejects other extensions and any file when the project is null.
    assertTrue(DbSqlUtil.isSqlFileCoarse(file("a.sql", false)));
    assertFalse(DbSqlUtil.isSqlFileCoarse(file("d.sql", true)));
    assertFalse(DbSqlUtil.isSqlFileCoarse(new DatabaseElementVirtualFileImpl("s.sql", ObjectKind.SCHEMA)));
    assertFalse(DbSqlUtil.SQL_FILE_FILTER(project).value(file("a.txt", false)));
    assertFalse(DbSqlUtil.SQL_FILE_FILTER(null).value(file("a.sql", false)));
  }

  @Test
  void sql2HtmlEscapesAndStylesTokens() {
    // Keywords come out wrapped in a span styled from the keyword colour and bold flag, and the <
    // operator is escaped inside its own span.
    String html = DbSqlUtil.sql2Html(project, pg, "select 1<2");
    assertTrue(html.startsWith("<span style=\"color:#000080;font-weight:bold;\">select</span> "), html);
    assertTrue(html.contains("\">&lt;</span>"), html);
    // The Mongo language gets escaping only, with no spans.
    assertEquals("db.c.find({a: 1&lt;2})", DbSqlUtil.sql2Html(project, MongoJSLanguage.INSTANCE, "db.c.find({a: 1<2})"));
  }

  @Test
  void gridTablesModelAndDetectedTable() {
    DbDataSource ds = dataSource(null);
    List<JdbcGridColumn> cols = List.of(new JdbcGridColumn(1, "id", "int4", "db", "public", "t1"),
                                        new JdbcGridColumn(2, "n", "text", "db", "public", "t1"));
    // Both columns come from t1, so each index maps to it, and the aliased name is recorded at
    // index 1 as 1:name as n; nothing is mergeable.
    GridTablesModel model = DbSqlUtil.getGridTablesModel(project, pg, ds, null, "select id, name as n from t1", null, cols);
    assertSame(table(ds), model.getTable(1));
    assertEquals("tables {0=TABLE t1, 1=TABLE t1}, merge [], aliases [1:name as n]", model.toString());
    // A union over two tables gives no model.
    assertNull(DbSqlUtil.getGridTablesModel(project, pg, ds, null, "select id from t1 union select id from t2", null, cols));

    // The query over t1 gives the model's t1; the query naming t2, which the model lacks, gives
    // null even though the column metadata says t1.
    assertSame(table(ds), DbSqlUtil.detectTable(project, pg, ds, null, "select id, name from t1", null, cols));
    assertNull(DbSqlUtil.detectTable(project, pg, ds, null, "select id from t2", null, cols));
  }

  @Test
  void unresolvedTableBecomesFakeTable() {
    List<JdbcGridColumn> cols = List.of(new JdbcGridColumn(1, "id", "int4", "db", "other", "t9"));
    // With no data source the table is built from the column metadata: t9 under database db and
    // schema other, with the column type int4.
    DasTable fake = DbSqlUtil.detectTable(project, pg, null, null, "select id from other.t9", null, cols);
    assertEquals("t9 in db.other", fake.getName() + " in " + DasUtil.getCatalog(fake) + "." + DasUtil.getSchema(fake));
    assertEquals("int4", ((BasicModTable)fake).getColumns().getElements().get(0).getDasType().getDescription());
  }

  @Test
  void unambiguousColumnNames() {
    // id appears twice, so both are qualified by their table aliases, while the unique name stays
    // bare.
    SqlTableType type = DbSqlUtil.parseQueryTableType(project, pg, null, null, "select a.id, b.id, name from t1 a join t2 b on a.id = b.id", null);
    assertEquals(List.of("a.id", "b.id", "name"), DbSqlUtil.getUnambiguousColumnNames(project, pgDialect, type, null));
    // Index 1 is the second result column, b.id, and its JDBC type is expected to be Types.OTHER.
    DataConsumer.Column column = DbSqlUtil.createColumnsFromType(project, pgDialect, type, null, null, "r").get(1);
    assertEquals("b.id OTHER", column.getName() + (column.getType() == Types.OTHER ? " OTHER" : ""));

    SqlTableType quoted = DbSqlUtil.parseQueryTableType(project, pg, null, null, "select \"My T\".id, b.\"Id\" from \"My T\", t2 b", null);
    // Qualifiers and names keep their quotes, as in "My T" and "Id".
    assertEquals(List.of("\"My T\".id", "b.\"Id\""), DbSqlUtil.getUnambiguousColumnNames(project, pgDialect, quoted, null));
  }

  @Test
  void consoleQueryResolvesThroughItsDataSource() {
    DbDataSource ds = dataSource(null);
    // Registering ds with the project's facade lets the console's local data source, also named
    // ds, resolve t1 to the model's table.
    DbPsiFacade.getInstance(project).getDataSources().add(ds);
    JdbcConsoleBase console = new JdbcConsoleBase(project, new LocalDataSource("ds", "local", null), null);
    assertSame(table(ds), DbSqlUtil.parseQueryTableType(console, pg, "select id from t1").getTypeElement());
  }

  @Test
  void resultEditable() {
    SqlTableType type = DbSqlUtil.parseQueryTableType(project, pg, dataSource(null), null, "select id from t1", null);
    // Without a request a result is not editable; a plain query request is editable even without a
    // type, and a console request needs a resolved table type.
    assertFalse(DbSqlUtil.isResultEditable(null, type, null));
    assertTrue(DbSqlUtil.isResultEditable(new DataRequest.QueryRequest() { }, null, null));
    assertTrue(DbSqlUtil.isResultEditable(new ConsoleDataRequest("q"), type, null));
    assertFalse(DbSqlUtil.isResultEditable(new ConsoleDataRequest("q"), null, null));
  }

  @Test
  void scopeUpdaterAndCurrentDatabase() {
    var model = DbSqlUtil.sqlCreateFakeTable(Dbms.POSTGRES, "shop", "public", "t").getModel();
    SqlFile script = new SqlFile("create schema s1; drop schema s2; alter schema a rename to b; create table x(i int)", pg);
    // Create schema adds, drop removes, and a rename removes the old name and adds the new one,
    // all under the database shop; table DDL alone gives null.
    assertEquals("add [shop.s1, shop.b], remove [shop.s2, shop.a]",
                 String.valueOf(DbSqlUtil.getScopeUpdater(SyntaxTraverser.psiTraverser(script), null, model)));
    assertNull(DbSqlUtil.getScopeUpdater(SyntaxTraverser.psiTraverser(new SqlFile("create table x(i int)", pg)), null, model));

    assertEquals("shop", String.valueOf(DbSqlUtil.getCurrentDatabase(model)));
    // A model built without a database name has no current database.
    assertNull(DbSqlUtil.getCurrentDatabase(DbSqlUtil.sqlCreateFakeTable(Dbms.MYSQL, null, "app", "t").getModel()));
  }

  @Test
  void sqlSourceElement() {
    DbDataSource sqlSource = dataSource(null);
    // The outer source delegates to a SqlDataSource over sqlSource's model, which maps its
    // elements back to sqlSource's t1.
    DbDataSource ds = dataSource(new SqlDataSource(sqlSource.getModel()));
    DbElementImpl element = new DbElementImpl(ds, table(ds));
    assertTrue(DbSqlUtil.isSqlElement(element));
    assertFalse(DbSqlUtil.isSqlElement(ds));
    assertSame(table(sqlSource), DbSqlUtil.getSqlSourceElement(element));
  }

  @Test
  void dialectAndLanguageLookup() {
    assertSame(MongoJSLanguage.INSTANCE, DbSqlUtil.getLanguage(Dbms.MONGO));
    assertEquals("MySQL", DbSqlUtil.getLanguage(Dbms.MYSQL).getID());
    // The driver's dialect name wins over its id, and an empty name falls back to the id,
    // postgresql.
    assertEquals("MySQL", DbSqlUtil.getSqlDialect(new DatabaseDriver("postgresql", "MySQL")).getID());
    assertEquals("PostgreSQL", DbSqlUtil.getSqlDialect(new DatabaseDriver("postgresql", "")).getID());
    assertSame(SqlDialects.getGenericDialect(), DbSqlUtil.getLanguage((com.intellij.database.psi.DbDataSource)null));
  }

  @Test
  void keywordCase() {
    SqlCodeStyleSettings settings = new SqlCodeStyleSettings();
    project.registerServiceInstance(SqlCodeStyleSettings.class, settings);
    // MIXED counts as lower case in the project-wide check.
    settings.setKeywordCase(Case.MIXED);
    assertTrue(DbSqlUtil.areKeywordsLowerCase(project));
    SqlCodeStyleSettings upper = new SqlCodeStyleSettings();
    settings.getDialectSettings().put(pg.getID(), upper);
    // Settings put under pg's dialect ID take precedence for pg, and a fresh settings object there
    // does not give lower-case keywords.
    assertFalse(DbSqlUtil.areKeywordsLowerCase(project, pg));
  }
}

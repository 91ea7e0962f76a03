/*
 * Runs three DbSqlUtil helpers with the POSTGRES dialect and prints each result: HTML for a short
 * query, column names for a joined query's result type, and a scope updater built from a
 * two-statement script and the model of a made-up table.
 */
package examples;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.model.basic.BasicModTable;
import com.intellij.database.util.DbSqlUtil;
import com.intellij.openapi.project.Project;
import com.intellij.psi.SyntaxTraverser;
import com.intellij.sql.dialects.SqlLanguageDialect;
import com.intellij.sql.psi.SqlFile;
import com.intellij.sql.psi.SqlTableType;

import java.nio.file.Path;

/** Calls a few DbSqlUtil helpers on made-up SQL and prints what they give. */
public final class DbSqlUtilExample {
  public static void main(String[] args) {
    Project project = new Project(Path.of("."));
    SqlLanguageDialect postgres = DbSqlUtil.getSqlDialect(Dbms.POSTGRES);

    System.out.println(DbSqlUtil.sql2Html(project, postgres, "select 'a' from t where 1<2"));

    // Both tables supply an id column, so two result columns share a name.
    String query = "select a.id, b.id, name from orders a join items b on b.order_id = a.id";
    SqlTableType type = DbSqlUtil.parseQueryTableType(project, postgres, null, null, query, null);
    System.out.println(DbSqlUtil.getUnambiguousColumnNames(project, (DatabaseDialectEx)postgres.getDatabaseDialect(), type, null));

    // The fake table's model is what the scope updater receives below.
    BasicModTable table = DbSqlUtil.sqlCreateFakeTable(Dbms.POSTGRES, "shop", "public", "orders");
    SqlFile script = new SqlFile("create schema s1; drop schema s2", postgres);
    System.out.println(DbSqlUtil.getScopeUpdater(SyntaxTraverser.psiTraverser(script), null, table.getModel()));
  }
}

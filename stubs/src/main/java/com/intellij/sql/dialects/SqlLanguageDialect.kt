// Stand-in for the host platform: SQL dialects (one per database dialect) and the query evaluation
// extension, which reads queries with the SQL PSI stand-in and resolves them against a data source's model.
package com.intellij.sql.dialects

import com.intellij.database.dialects.DatabaseDialect
import com.intellij.database.dialects.DatabaseDialects
import com.intellij.database.model.DasModel
import com.intellij.database.model.DasObject
import com.intellij.database.model.DasTable
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.model.DasColumn
import com.intellij.database.psi.DbDataSource
import com.intellij.database.types.DasTypeSystems
import com.intellij.database.util.SearchPath
import com.intellij.lang.Language
import com.intellij.lang.LanguageExtension
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.sql.cardinality.SqlJoinCardinalityInfo
import com.intellij.sql.psi.*
import com.intellij.util.containers.JBIterable

open class SqlLanguageDialect(val databaseDialect: DatabaseDialect) : Language(SqlLanguage, databaseDialect.id) {
  companion object {
    private val all by lazy { DatabaseDialects.getDialects().map { SqlLanguageDialect(it) } }
    @JvmStatic fun getDialects(): List<SqlLanguageDialect> = all
  }
}

open class EvaluationHelper {
  open fun parseQueryTableType(project: Project, dialect: Language, dataSource: DbDataSource?, searchPath: SearchPath?,
                               sourceQuery: String, host: Language?): SqlTableType? {
    // Only a select that is the first statement is read. Any other query, including one starting
    // with "with", gives null, while the platform's evaluation reads the dialect's full grammar.
    val select = SqlFile(sourceQuery, dialect).children.firstOrNull() as? SqlSelectStatement ?: return null
    val model = dataSource?.model
    for (item in select.fromItems) item.table.resolved = model?.let { findTable(it, item.table) } as PsiElement?
    val unknown = DasTypeSystems.getTypeSystem(dataSource?.dbms ?: com.intellij.database.Dbms.UNKNOWN).createDasType(DataTypeFactory.of("unknown"))
    val columns = select.items.map { item ->
      val ref = ((item as? SqlAsExpression)?.expression ?: item) as? SqlReferenceExpression
      val qualifier = ref?.qualifier
      val source = when {
        ref == null -> null
        qualifier != null -> select.fromItems.firstOrNull { it.refName.name.equals(qualifier.name, true) }
        else -> select.fromItems.firstOrNull { column(it, ref.name) != null } ?: select.fromItems.singleOrNull()
      }
      val column = if (ref == null || source == null) null else column(source, ref.name)
      ref?.resolved = column as PsiElement?
      SqlTableType.Column(if (item is SqlAsExpression) item else column as PsiElement? ?: item,
                          (item as? SqlAsExpression)?.name ?: ref?.name ?: item.text,
                          qualifier?.name ?: source?.refName?.name, (qualifier ?: source?.refName)?.isQuotedIdentifier == true,
                          ref?.isQuotedIdentifier == true, column?.dasType ?: unknown)
    }
    val single = select.fromItems.singleOrNull()?.table
    return SqlTableType(single?.resolve() ?: single, columns)
  }

  open fun expressionHasSqlUnion(project: Project, dialect: Language, sourceQuery: String, host: Language?): Boolean =
    tokens(sourceQuery).any { it.equals("union", true) }

  /** The top-level select reads the same table twice. */
  open fun expressionHasSelfJoinOnTopLevel(project: Project, dialect: Language, sourceQuery: String, host: Language?): Boolean {
    val select = SqlFile(sourceQuery, dialect).children.firstOrNull() as? SqlSelectStatement ?: return false
    val names = select.fromItems.map { it.table.text.lowercase() }
    return names.size != names.toSet().size
  }

  /** The stand-in model has no keys, so no join cardinality is known. */
  open fun getExpressionCardinalityInfo(dataSource: DbDataSource, project: Project, dialect: Language, sourceQuery: String,
                                        host: Language?): JBIterable<SqlJoinCardinalityInfo> = JBIterable.empty()

  private fun tokens(text: String): List<String> {
    val lexer = SqlLexer().apply { start(text) }
    return generateSequence { lexer.tokenType?.let { lexer.tokenText.also { lexer.advance() } } }.toList()
  }

  private fun column(item: SqlFromItem, name: String): DasColumn? =
    (item.table.resolve() as? DasTable)?.getDasChildren(ObjectKind.COLUMN)?.firstOrNull { it.name.equals(name, true) } as DasColumn?

  private fun findTable(model: DasModel, ref: SqlReferenceExpression): DasTable? {
    val schema = ref.getReferencePart(ObjectKind.SCHEMA)
    fun walk(o: DasObject): Sequence<DasObject> = sequenceOf(o) + o.getDasChildren(null).asSequence().flatMap { walk(it) }
    // The search path given to parseQueryTableType is not used here. The first table of the name
    // anywhere in the model wins, matched case-insensitively, and the schema is checked only when
    // it is written; the platform resolves unqualified names through the search path.
    return model.modelRoots.asSequence().flatMap { walk(it) }.filterIsInstance<DasTable>().firstOrNull {
      it.name.equals(ref.name, true) && (schema.isEmpty() || it.dasParent?.name.equals(schema, true))
    }
  }

  companion object {
    @JvmField val EP = LanguageExtension(EvaluationHelper())
  }
}

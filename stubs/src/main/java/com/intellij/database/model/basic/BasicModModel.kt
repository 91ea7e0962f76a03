// Stand-in for the host platform: a modifiable in-memory database model. Its levels follow the database
// system: root > database > schema > table > column, or root > schema > ... where the system has no databases.
package com.intellij.database.model.basic

import com.intellij.database.Dbms
import com.intellij.database.model.*
import com.intellij.database.model.families.ModFamily
import com.intellij.database.types.DasType
import com.intellij.psi.PsiElement
import com.intellij.util.containers.JBIterable
import java.util.function.Consumer

class BasicModModel(val dbms: Dbms) : DasModel {
  private val root = BasicModRoot(this)

  fun <R : BasicModRoot> modify(rootClass: Class<R>, action: Consumer<R>) = action.accept(rootClass.cast(root))

  override val modelRoots: JBIterable<out DasObject> get() = root.getDasChildren(null)
  override val currentRootNamespace: DasNamespace?
    get() = modelRoots.filter(BasicModNamespace::class.java).filter { it.isCurrent }.first()
}

abstract class BasicModElement(val model: BasicModModel, override val kind: ObjectKind) : DasObject, PsiElement {
  internal var parentElement: BasicModElement? = null
  private val families = LinkedHashMap<ObjectKind, ModFamily<*>>()

  protected fun <E : BasicModElement> family(kind: ObjectKind, create: () -> E): ModFamily<E> =
    ModFamily(this, create).also { families[kind] = it }

  fun familyOf(kind: ObjectKind): ModFamily<*>? = families[kind]

  override val dasParent: DasObject? get() = parentElement
  override fun getDasChildren(kind: ObjectKind?): JBIterable<out DasObject> =
    JBIterable.from(families.filterKeys { kind == null || it == kind }.values.flatMap { it.elements })

  override val text: String get() = name
  override val parent: PsiElement? get() = parentElement
  override val children: Array<PsiElement> get() = getDasChildren(null).toList().map { it as PsiElement }.toTypedArray()
  override fun toString() = "$kind $name"
}

abstract class BasicModNamedElement(model: BasicModModel, kind: ObjectKind) : BasicModElement(model, kind) {
  override var name: String = ""
}

class BasicModRoot(model: BasicModModel) : BasicModElement(model, ObjectKind.ROOT) {
  override val name: String get() = ""

  init {
    if (model.dbms in Dbms.MYSQL_LIKE || model.dbms == Dbms.SQLITE) family(ObjectKind.SCHEMA) { BasicModNamespace(model, ObjectKind.SCHEMA) }
    else family(ObjectKind.DATABASE) { BasicModNamespace(model, ObjectKind.DATABASE) }
  }
}

class BasicModNamespace(model: BasicModModel, kind: ObjectKind) : BasicModNamedElement(model, kind), DasNamespace {
  var isCurrent: Boolean = false

  init {
    if (kind == ObjectKind.DATABASE) family(ObjectKind.SCHEMA) { BasicModNamespace(model, ObjectKind.SCHEMA) }
    else family(ObjectKind.TABLE) { BasicModTable(model) }
  }
}

class BasicModTable(model: BasicModModel) : BasicModNamedElement(model, ObjectKind.TABLE), DasTable {
  val columns: ModFamily<BasicModTableOrViewColumn> = family(ObjectKind.COLUMN) { BasicModTableOrViewColumn(model) }
}

class BasicModTableOrViewColumn(model: BasicModModel) : BasicModNamedElement(model, ObjectKind.COLUMN), DasColumn {
  var storedType: DasType? = null
  override val dasType: DasType? get() = storedType
}

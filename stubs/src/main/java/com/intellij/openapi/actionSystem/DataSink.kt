// Stand-in for the host platform: data providers fill a sink from a snapshot of the data already known.
package com.intellij.openapi.actionSystem

import com.intellij.ide.IdeView

interface DataSnapshot {
  operator fun <T> get(key: DataKey<T>): T?
}

/** Values by key name; a lazy value is computed when first asked for. The first value set for a key wins. */
class DataSink : DataContext {
  private val values = LinkedHashMap<String, () -> Any?>()

  operator fun <T> set(key: DataKey<T>, value: T?) { if (value != null) values.putIfAbsent(key.name) { value } }
  fun <T> lazy(key: DataKey<T>, compute: () -> T?) { values.putIfAbsent(key.name, kotlin.lazy(compute)::value) }
  /** Marks [key] as known to be absent, so no later value is taken. */
  fun <T> lazyNull(key: DataKey<T>) { values.putIfAbsent(key.name) { null } }

  override fun getData(dataId: String): Any? = values[dataId]?.invoke()
}

object LangDataKeys {
  @JvmField val IDE_VIEW: DataKey<IdeView> = DataKey.create("IDEView")
  @JvmField val PSI_ELEMENT: DataKey<com.intellij.psi.PsiElement> = CommonDataKeys.PSI_ELEMENT
  @JvmField val PSI_ELEMENT_ARRAY: DataKey<Array<com.intellij.psi.PsiElement>> = DataKey.create("psi.Element.array")
  @JvmField val PASTE_TARGET_PSI_ELEMENT: DataKey<com.intellij.psi.PsiElement> = DataKey.create("psi.pasteTargetElement")
  @JvmField val MODULE_CONTEXT: DataKey<com.intellij.openapi.module.Module> = DataKey.create("context.Module")
  @JvmField val MODULE_CONTEXT_ARRAY: DataKey<Array<com.intellij.openapi.module.Module>> = DataKey.create("context.Module.Array")
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")
  @JvmField val MODULE: DataKey<com.intellij.openapi.module.Module> = DataKey.create("module")
}

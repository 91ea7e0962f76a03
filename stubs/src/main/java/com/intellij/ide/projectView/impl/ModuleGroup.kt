// Stand-in for the host platform: module groups of the project view and the modules a selection belongs to.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

/** The module a selected value stands for: a module itself, or the module of a PSI element. */
fun moduleContext(project: Project, value: Any?): Module? = when (value) {
  is Module -> value.takeIf { it in ModuleManager.getInstance(project).modules }
  is PsiElement -> ModuleUtilCore.findModuleForPsiElement(value)
  else -> null
}

fun moduleContexts(project: Project, values: Array<Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }.distinct()

// Stand-in for the host platform: modules of a project (each a directory holding files), found for PSI elements.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem

class Module(val name: String, val moduleFilePath: String) {
  fun contains(path: String): Boolean = path == moduleFilePath || path.startsWith("$moduleFilePath/")
}

/** The modules of a project. */
class ModuleManager private constructor() {
  val modules: MutableList<Module> = java.util.concurrent.CopyOnWriteArrayList()
  companion object {
    private val managers = java.util.WeakHashMap<Project, ModuleManager>()
    @JvmStatic fun getInstance(project: Project): ModuleManager = synchronized(managers) { managers.getOrPut(project) { ModuleManager() } }
    internal fun all(): List<ModuleManager> = synchronized(managers) { managers.values.toList() }
  }
}

class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module> get() = ModuleManager.getInstance(project).modules.toList()
  companion object {
    @JvmStatic fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}

object ModuleUtilCore {
  /** The module whose directory holds the element's file, among the modules of all projects. */
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = ((element as? PsiFileSystemItem) ?: element.containingFile)?.virtualFile?.path ?: return null
    return ModuleManager.all().asSequence().flatMap { it.modules }.firstOrNull { it.contains(path) }
  }
}

// Stand-in for the host platform: an open project, a directory with project services.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import java.nio.file.Path

/**
 * isDefault stays false here, unlike the platform's default project.
 */
open class Project(val basePath: String?, val name: String) : ComponentManager() {
  constructor(dir: Path) : this(dir.toAbsolutePath().normalize().toString(), dir.toAbsolutePath().normalize().fileName?.toString() ?: "project")

  override fun constructorArguments(): List<Any> = listOf(this, ApplicationManager.getApplication())

  val isOpen: Boolean get() = !isDisposed
  val isDefault: Boolean get() = false

  override fun toString(): String = "Project(name=$name, basePath=$basePath)"
}

package com.intellij.go.linter

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** The linter settings of a project. */
class GoLinterSettings {
  var linterSelected: Boolean = false
  var customConfigFile: String? = null
  var useCustomConfigFile: Boolean = false

  companion object {
    @JvmStatic fun getInstance(project: Project): GoLinterSettings = project.service()
  }
}

/** Finds the linter executable on the PATH. */
class GoLinterExecutableService {
  val path: Path?
    get() = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotEmpty() }
      .map { Path.of(it, EXECUTABLE_NAME) }.firstOrNull { Files.isExecutable(it) }

  companion object {
    const val EXECUTABLE_NAME = "golangci-lint"
  }
}

private val CONFIG_FILE_NAMES = listOf(".golangci.yml", ".golangci.yaml", ".golangci.toml", ".golangci.json")

/** The linter's config file in the directory [dir], if there is one. */
fun findCustomConfigInPath(dir: String?): Path? {
  if (dir.isNullOrEmpty()) return null
  return CONFIG_FILE_NAMES.map { Path.of(dir, it) }.firstOrNull { Files.isRegularFile(it) }
}

fun Path?.isNullOrEmpty(): Boolean = this == null || toString().isEmpty()

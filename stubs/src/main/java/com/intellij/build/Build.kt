// Stand-in for the host platform: a build's descriptor and a navigatable position in a file.
package com.intellij.build

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import java.io.File

interface BuildDescriptor {
  val id: Any
  val title: String
  val workingDir: String
  val startTime: Long
}

open class DefaultBuildDescriptor(override val id: Any, override val title: String, override val workingDir: String, override val startTime: Long) : BuildDescriptor {
  private var activateOnAdded = false
  private var activateOnFailed = true
  private var autoFocus = false
  fun isActivateToolWindowWhenAdded(): Boolean = activateOnAdded
  fun isActivateToolWindowWhenFailed(): Boolean = activateOnFailed
  fun isAutoFocusContent(): Boolean = autoFocus
  fun withActivateToolWindowWhenAdded(value: Boolean) = apply { activateOnAdded = value }
  fun withActivateToolWindowWhenFailed(value: Boolean) = apply { activateOnFailed = value }
  fun withAutoFocusContent(value: Boolean) = apply { autoFocus = value }
}

class FilePosition(val file: File, val line: Int, val column: Int)

class FileNavigatable(val project: Project, val fileDescriptor: FilePosition?) : Navigatable

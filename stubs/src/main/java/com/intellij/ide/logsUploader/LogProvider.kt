// Stand-in for the host platform: contributes extra log files to the collected log bundle.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  /** Files put under [entryName] in the bundle. */
  data class LogsEntry(val entryName: String, val files: List<Path>)
}

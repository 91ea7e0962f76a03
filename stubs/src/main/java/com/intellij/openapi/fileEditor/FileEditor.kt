// Stand-in for the host platform: an editor of a file in the editor area.
package com.intellij.openapi.fileEditor

interface FileEditor {
  val name: String
}

// Stand-in for the host platform: a remembered editor tab's file.
package com.intellij.platform.fileEditor

class FileEntry(val url: String) {
  val protocol: String get() = url.substringBefore("://")
}

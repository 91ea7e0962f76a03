package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType

/** The type of a backend file whose type the backend did not name. */
object ThinClientFileType : FileType {
  override fun getName(): String = "ThinClient"
  override fun getDefaultExtension(): String = ""
}

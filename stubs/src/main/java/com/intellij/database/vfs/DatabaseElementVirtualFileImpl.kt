// Stand-in for the host platform: virtual files standing for database objects and their sources.
package com.intellij.database.vfs

import com.intellij.database.model.ObjectKind
import com.intellij.openapi.vfs.VirtualFile

open class DatabaseElementVirtualFileImpl(override val name: String, val objectKind: ObjectKind) : VirtualFile() {
  override val path: String get() = "db://$name"
  override val isDirectory: Boolean get() = false
  override val isValid: Boolean get() = true
}

class DatabaseElementSourceVirtualFileImpl(name: String, objectKind: ObjectKind, val isBusy: Boolean) :
  DatabaseElementVirtualFileImpl(name, objectKind)

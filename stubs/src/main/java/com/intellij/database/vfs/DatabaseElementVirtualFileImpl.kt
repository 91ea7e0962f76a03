// Stand-in for the host platform: virtual files standing for database objects and their sources.
package com.intellij.database.vfs

import com.intellij.database.model.ObjectKind
import com.intellij.openapi.vfs.VirtualFile

open class DatabaseElementVirtualFileImpl(private val name: String, val objectKind: ObjectKind) : VirtualFile() {
  override fun getName(): String = name
  override fun getPath(): String = "db://$name"
  override fun isDirectory(): Boolean = false
  override fun isValid(): Boolean = true
}

class DatabaseElementSourceVirtualFileImpl(name: String, objectKind: ObjectKind, val isBusy: Boolean) :
  DatabaseElementVirtualFileImpl(name, objectKind)

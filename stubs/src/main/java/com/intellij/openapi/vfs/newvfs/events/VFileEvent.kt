// Stand-in for the host platform: file events.
package com.intellij.openapi.vfs.newvfs.events

import com.intellij.openapi.vfs.VirtualFile

abstract class VFileEvent(val requestor: Any?) {
  abstract val file: VirtualFile
}

class VFilePropertyChangeEvent(requestor: Any?, override val file: VirtualFile, val propertyName: String, val oldValue: Any?, val newValue: Any?) :
  VFileEvent(requestor)

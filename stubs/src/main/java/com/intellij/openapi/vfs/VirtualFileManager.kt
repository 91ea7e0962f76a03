// Stand-in for the host platform: file URLs ("protocol://path") and the file-change topic.
package com.intellij.openapi.vfs

import com.intellij.openapi.vfs.newvfs.BulkFileListener
import com.intellij.util.messages.Topic

object VirtualFileManager {
  @JvmField val VFS_CHANGES: Topic<BulkFileListener> = Topic("VFS changes", BulkFileListener::class.java)

  @JvmStatic fun constructUrl(protocol: String, path: String): String = "$protocol://$path"
  @JvmStatic fun extractPath(url: String): String = url.indexOf("://").let { if (it < 0) url else url.substring(it + 3) }
}

/** A file whose type is set from outside rather than from its name. */
interface VirtualFileWithAssignedFileType {
  fun getAssignedFileType(): com.intellij.openapi.fileTypes.FileType?
}

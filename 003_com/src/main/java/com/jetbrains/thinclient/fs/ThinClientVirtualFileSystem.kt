package com.jetbrains.thinclient.fs

import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdFileId
import java.io.ByteArrayInputStream
import java.io.InputStream

/** The file system of the backend's files on the client; their content is asked of the backend by file id. */
class ThinClientVirtualFileSystem : VirtualFileSystem() {
  /** Answered by the backend: a file's content. */
  val fileContent = RdCall<RdFileId, ByteArray>()

  override fun getProtocol(): String = PROTOCOL

  fun getInputStream(fileId: RdFileId): InputStream = ByteArrayInputStream(fileContent.start(fileId).future.join())

  companion object {
    const val PROTOCOL = "thinclient"
  }
}

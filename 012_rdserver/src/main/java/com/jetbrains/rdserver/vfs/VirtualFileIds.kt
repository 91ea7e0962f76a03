package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The ids a client knows files under, one per file path. */
class BackendFileIds {
  private val nextId = AtomicInteger()
  private val ids = ConcurrentHashMap<String, RdFileId>()

  fun bind(file: VirtualFile): RdFileId? = if (!file.isValid) null else ids.computeIfAbsent(file.path) { RdFileId(nextId.incrementAndGet()) }
}

/** Binds the file to an id of the client's; null for a file no longer valid. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = session.service<BackendFileIds>().bind(this)

// Stand-in for the host platform: the PSI of a virtual file, from the files whose PSI was registered.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import java.util.WeakHashMap

object PsiUtilCore {
  private val items = WeakHashMap<VirtualFile, PsiFileSystemItem>()

  @JvmStatic fun register(file: VirtualFile, item: PsiFileSystemItem) = synchronized(items) { items[file] = item }

  @JvmStatic fun findFileSystemItem(@Suppress("UNUSED_PARAMETER") project: Project?, file: VirtualFile?): PsiFileSystemItem? =
    file?.let { synchronized(items) { items[it] } }
}

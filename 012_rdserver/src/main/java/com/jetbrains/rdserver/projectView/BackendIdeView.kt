package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

/** The IDE view of a client's project-view selection: new elements go to the selected directories, or those of the selected files. */
class BackendIdeView(private val selectedItems: () -> List<PsiFileSystemItem>?) : IdeView {
  override fun getDirectories(): Array<PsiDirectory> =
    selectedItems().orEmpty().mapNotNull { it as? PsiDirectory ?: (it as? PsiFile)?.containingDirectory }.distinct().toTypedArray()
}

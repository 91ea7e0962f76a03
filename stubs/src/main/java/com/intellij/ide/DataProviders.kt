// Stand-in for the host platform: copy/cut/paste/delete providers, the IDE view, and the copy-paste delegate of a component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import javax.swing.JComponent

interface CopyProvider { fun performCopy(dataContext: DataContext); fun isCopyEnabled(dataContext: DataContext): Boolean }
interface CutProvider { fun performCut(dataContext: DataContext); fun isCutEnabled(dataContext: DataContext): Boolean }
interface PasteProvider { fun performPaste(dataContext: DataContext); fun isPasteEnabled(dataContext: DataContext): Boolean }
interface DeleteProvider { fun deleteElement(dataContext: DataContext); fun canDeleteElement(dataContext: DataContext): Boolean }

/** Where new elements go: the selected directories. */
interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory? = getDirectories().firstOrNull()
  fun selectElement(element: PsiElement) {}
}

/** Copy, cut and paste of the selected elements of [component]; this stand-in keeps the copied elements in itself. */
open class CopyPasteDelegator(@Suppress("unused") private val project: Project, @Suppress("unused") private val component: JComponent) {
  private var clipboard: List<PsiFileSystemItem> = emptyList()

  protected open fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) { clipboard = getSelectedElements(dataContext).toList() }
    override fun isCopyEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }
  val cutProvider: CutProvider = object : CutProvider {
    // Cut records the selection exactly as copy does; the platform also marks the elements as cut
    // so that a later paste moves them.
    override fun performCut(dataContext: DataContext) { clipboard = getSelectedElements(dataContext).toList() }
    override fun isCutEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }
  val pasteProvider: PasteProvider = object : PasteProvider {
    // Does nothing in this stub, unlike the platform's delegator, which pastes the copied or cut
    // elements into the selected target.
    override fun performPaste(dataContext: DataContext) {}
    override fun isPasteEnabled(dataContext: DataContext) = clipboard.isNotEmpty()
  }
}

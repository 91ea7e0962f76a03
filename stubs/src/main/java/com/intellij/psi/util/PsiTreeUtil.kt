// Stand-in for the host platform: walks of the PSI tree.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

object PsiTreeUtil {
  @JvmStatic fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>): T? =
    generateSequence(element?.parent) { it.parent }.firstOrNull { aClass.isInstance(it) }?.let { aClass.cast(it) }

  /** Every descendant of [element] of the class, in tree order. */
  @JvmStatic fun <T : PsiElement> findChildrenOfType(element: PsiElement?, aClass: Class<T>): List<T> =
    element?.children.orEmpty().flatMap { listOfNotNull(it.takeIf(aClass::isInstance)?.let(aClass::cast)) + findChildrenOfType(it, aClass) }
}

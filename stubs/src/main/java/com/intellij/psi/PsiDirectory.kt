// Stand-in for the host platform: a directory of the PSI.
package com.intellij.psi

interface PsiDirectory : PsiFileSystemItem

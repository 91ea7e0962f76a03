// Stand-in for the host platform: file types sent over the protocol, matched by name to the registered ones.
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.jetbrains.rd.ide.model.RdFileType

fun RdFileType.fromModel(): FileType? = FileTypeRegistry.getInstance().findFileTypeByName(name)

// Stand-in for the host platform (generated rd model): a backend file's properties.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdFileType

class RdFileProperties(
  val name: String,
  val path: String,
  val protocol: String,
  val isWritable: Boolean,
  val isValid: Boolean,
  val length: Long,
  val content: ByteArray?,
  val fileType: RdFileType?,
  val isSplitForbidden: Boolean,
)

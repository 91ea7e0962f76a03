// Stand-in for the host platform: an editable text.
package com.intellij.openapi.editor

interface Document {
  val text: String
  fun setText(text: CharSequence)
  val modificationStamp: Long

  val lineCount: Int get() = text.count { it == '\n' } + 1
  fun getLineStartOffset(line: Int): Int {
    var offset = 0
    // A line past the last gives offset 0 here, as indexOf returns -1, where the platform rejects
    // an out-of-range line.
    repeat(line) { offset = text.indexOf('\n', offset) + 1 }
    return offset
  }
  fun getLineEndOffset(line: Int): Int = text.indexOf('\n', getLineStartOffset(line)).let { if (it < 0) text.length else it }
}

class DocumentImpl(text: CharSequence, @Suppress("UNUSED_PARAMETER") forUseInNonAWTThread: Boolean = false) : Document {
  override var text: String = text.toString()
    private set
  var isWritable: Boolean = true
    private set
  override var modificationStamp: Long = 0
    private set
  fun setReadOnly(readOnly: Boolean) { isWritable = !readOnly }
  override fun setText(text: CharSequence) { check(isWritable) { "The document is read-only" }; this.text = text.toString(); modificationStamp++ }
}

// Stand-in for the host platform: a text editor over a document.
package com.intellij.openapi.editor

interface Editor {
  val document: Document
}

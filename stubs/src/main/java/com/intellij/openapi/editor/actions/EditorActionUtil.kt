// Stand-in for the host platform: the command groups typing and deleting merge into.
package com.intellij.openapi.editor.actions

object EditorActionUtil {
  @JvmField val EDIT_COMMAND_GROUP: Any = Any()
  @JvmField val DELETE_COMMAND_GROUP: Any = Any()
}

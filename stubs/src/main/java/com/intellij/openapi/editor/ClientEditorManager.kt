// Stand-in for the host platform: which client an editor belongs to.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.WeakHashMap

object ClientEditorManager {
  private val owners = WeakHashMap<Editor, ClientId>()

  @JvmStatic fun assignClientId(editor: Editor, clientId: ClientId) { owners[editor] = clientId }
  @JvmStatic fun getClientId(editor: Editor): ClientId? = owners[editor]
}

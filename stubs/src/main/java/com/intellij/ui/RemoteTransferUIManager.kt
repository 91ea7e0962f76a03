// Stand-in for the host platform: which components a remote client may show as its own controls,
// read from the flags the components carry (client properties; user data for editors).
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import javax.swing.JComponent

object RemoteTransferUIManager {
  @JvmField val FORBID_BE_CONTROLIZATION_IN_LUX: Key<Boolean> = Key.create("RemoteTransferUIManager.forbidBeControlizationInLux")
  @JvmField val WELL_BE_CONTROLIZABLE: Key<Boolean> = Key.create("RemoteTransferUIManager.wellBeControlizable")

  @JvmStatic fun isBeControlizationForbiddenInLux(editor: Editor): Boolean = editor.getUserData(FORBID_BE_CONTROLIZATION_IN_LUX) == true
  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_BE_CONTROLIZATION_IN_LUX) == true
  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BE_CONTROLIZABLE) == true
}

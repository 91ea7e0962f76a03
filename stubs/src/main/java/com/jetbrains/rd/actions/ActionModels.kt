// Stand-in for the host platform (rd): action presentations as protocol models, and ids for actions registered under none.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel
import java.util.IdentityHashMap

fun Presentation.toModel(@Suppress("UNUSED_PARAMETER") action: AnAction): PresentationModel =
  PresentationModel(text, description, isEnabled, isVisible)

class DynamicActionsIdHolder {
  private val ids = IdentityHashMap<AnAction, String>()

  fun getOrCreateId(action: AnAction): String = synchronized(ids) { ids.getOrPut(action) { "dynamic-${ids.size}-${action.javaClass.simpleName}" } }
}

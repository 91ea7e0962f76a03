package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Several actions the client sees as one group under a composite id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}

/** The id the client knows an action under: the composite id of a wrapper, else its registered id. */
object BackendActionIdProvider {
  fun getId(action: AnAction, @Suppress("UNUSED_PARAMETER") session: ClientAppSession): String? =
    (action as? CompositeIdWrapperGroup)?.id ?: ActionManager.getInstance().getId(action)
}

/** Turns host actions into the registrations the client shows. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** [withDynamicIds]: actions registered under no id get a generated one (else they are left out). */
  class Options(val withDynamicIds: Boolean)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = BackendActionIdProvider.getId(action, session)
             ?: if (options.withDynamicIds) session.service<DynamicActionsIdHolder>().getOrCreateId(action) else return null
    return ActionRegistrationModel(id, action is ActionGroup, action.templatePresentation.text)
  }
}

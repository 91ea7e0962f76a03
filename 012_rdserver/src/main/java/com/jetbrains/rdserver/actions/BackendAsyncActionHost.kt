/*
 * Answers a client's asynchronous action requests on the host. Each request looks its action or
 * group up in the ActionManager by id and updates it in a new SuspendingUpdateSession for the
 * request's place. The result is turned into protocol models through one shared converter.
 * expandGroup and rearrangeActions both end in expand, which puts registrations and presentations
 * into one response.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

/** Answers a client's action updates on the host: presentations of actions and the children of groups. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)
  /**
   * withDynamicIds is true, so a child with no registered id gets a generated one instead of being
   * left out.
   */
  private val options = BackendActionConverter.Options(withDynamicIds = true)

  /**
   * The update uses an empty data context, so the presentation depends on the place only, not on
   * anything the client selected.
   */
  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.actionId)
    return updateSession(request.place).presentationSuspend(action).toModel(action)
  }

  /**
   * Returns registrations only, without presentations; expandGroup returns both.
   */
  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    updateSession(request.place).children(group(request.actionId)).mapNotNull { converter.createModel(it, options) }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse {
    // One session serves both the children listing and each child's presentation update.
    val updateSession = updateSession(request.place)
    return expand(updateSession, updateSession.children(group(request.actionId)))
  }

  /** The group's children in the order the client asks for; those it does not name follow in their own order. */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse {
    val updateSession = updateSession(request.place)
    val children = updateSession.children(group(request.groupId))
    // Maps each requested id to its position; e.g. ids [b, a] give b→0, a→1. A repeated id keeps
    // its last index, since associate overwrites earlier entries.
    val order = request.actionIds.withIndex().associate { it.value to it.index }
    // Children the client did not name sort as Int.MAX_VALUE. sortedBy is stable, so they keep
    // their own order after the named ones. The id is rebuilt through createModel for every
    // comparison key.
    return expand(updateSession, children.sortedBy { order[converter.createModel(it, options)?.id] ?: Int.MAX_VALUE })
  }

  private suspend fun expand(updateSession: SuspendingUpdateSession, children: List<AnAction>): AsyncActionGroupExpandResponse {
    val models = ArrayList<ActionRegistrationModel>()
    val presentations = ArrayList<ActionIdAndPresentationModel>()
    for (child in children) {
      // A child with no model gets neither a registration nor a presentation.
      val model = converter.createModel(child, options) ?: continue
      models.add(model)
      // Separators get a registration but no presentation, so the presentations list can be
      // shorter than the models list. Entries are paired by id, not by position.
      if (child !is Separator) presentations.add(ActionIdAndPresentationModel(model.id, updateSession.presentationSuspend(child).toModel(child)))
    }
    return AsyncActionGroupExpandResponse(models, presentations)
  }

  /**
   * A fresh session per request; nothing is kept between calls.
   */
  private fun updateSession(place: String) = SuspendingUpdateSession(DataContext.EMPTY_CONTEXT, place)

  /**
   * Unknown ids throw IllegalStateException.
   */
  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: error("No action $id")

  /**
   * An action that exists but is not an ActionGroup also throws.
   */
  private fun group(id: String): ActionGroup = action(id) as? ActionGroup ?: error("$id is not a group")

  companion object {
    // One instance per client app session, from the session's service container.
    fun getInstance(session: ClientAppSession): BackendAsyncActionHost = session.service()
  }
}

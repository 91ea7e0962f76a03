/*
 * Binds one update request to the backend host so that invoking it later yields the action's
 * presentation model.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

internal class BindWithModelUpdateAction(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {
  suspend operator fun invoke(scope: CoroutineScope): PresentationModel {
    return host.updateAction(request)
  }
}

/*
 * Binds one update request to the backend host so the group's child action registrations can be
 * fetched later by invoking it.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BindWithModelGetChildren(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {
  suspend operator fun invoke(scope: CoroutineScope): List<ActionRegistrationModel> {
    return host.getChildren(request)
  }
}

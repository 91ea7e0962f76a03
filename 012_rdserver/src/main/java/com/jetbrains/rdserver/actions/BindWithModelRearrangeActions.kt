/*
 * Binds one rearrange request to the backend host; invoking it returns the same expand response
 * type that group expansion produces.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

internal class BindWithModelRearrangeActions(private val host: BackendAsyncActionHost, private val request: AsyncActionRearrangeRequest) {
  suspend operator fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
    return host.rearrangeActions(request)
  }
}

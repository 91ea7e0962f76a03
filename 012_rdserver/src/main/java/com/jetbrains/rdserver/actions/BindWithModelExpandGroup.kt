/*
 * Binds one update request to the backend host so that group expansion can be run later as a
 * suspend call.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

internal class BindWithModelExpandGroup(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {
  suspend operator fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse {
    // Each invocation asks the host again, and nothing is cached.
    return host.expandGroup(request)
  }
}

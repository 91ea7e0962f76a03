package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.property.CallCounter
import com.intellij.platform.split.connection.property.ConnectingState
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.CoroutineScope

/** Suspends until the handler's connected source reports any state other than
 * [ConnectingState] and returns that value.
 * */

private class AwaitConnectedJob(
    private val owner: SplitConnection
) {

    private fun isConnectedState(state: CallCounter?) =
        when (state) {
            ConnectingState -> false
            else -> true
        }

    operator suspend fun invoke(scope: CoroutineScope) = owner.handler.connected.nextValue { isConnectedState(it) }
}

/*
 * Waits on the handler's shared connected source for a return to the connecting state; it is the
 * inverse of the wait for a connected state.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.property.CallCounter
import com.intellij.platform.split.connection.property.ConnectingState
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.CoroutineScope

/** Suspends until the handler's connected source reports [ConnectingState]
 * and returns that value.
 * */
private class AwaitDisconnectedJob(
    private val owner: SplitConnection
) {

    private fun isDisconnectedState(state: CallCounter?) =
        when (state) {
            // Only a value equal to ConnectingState ends the wait, and any other value, null
            // included, keeps it going.
            ConnectingState -> true
            else -> false
        }

    suspend operator fun invoke(scope: CoroutineScope) = owner.handler.connected.nextValue { isDisconnectedState(it) }
}

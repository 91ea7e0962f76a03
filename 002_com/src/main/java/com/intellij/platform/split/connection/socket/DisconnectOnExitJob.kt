package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.property.ClosedState
import kotlinx.coroutines.CoroutineScope

/** Runs [SplitConnectionOwner.resumeConnectionLoop] and sets the owner's connected state
 * to [ClosedState] once it finishes, normally or with an exception.
 * */

internal class DisconnectOnExitJob(private val owner: SplitConnectionOwner) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            owner.resumeConnectionLoop()
        } finally {owner.connected.set(ClosedState)}
    }
}

/*
 * Pauses the calling coroutine for a length taken from connection settings.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.common.settings.ConnectionSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Suspends for the delay provided by [ConnectionSettings.TimeoutProvider].
 * */
internal class RetryDelayJob{
    suspend operator fun invoke(scope: CoroutineScope) {
        // The provider is queried on every call, so the delay is not cached here.
        delay(ConnectionSettings.TimeoutProvider.get().delay)
    }
}

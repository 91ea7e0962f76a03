/*
 * Suspends the caller until the given transfer future completes, rethrowing any exception it
 * completed with.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

internal suspend fun CoroutineScope.awaitTransferFuture(future: CompletableFuture<Unit>) {
    future.await()
}

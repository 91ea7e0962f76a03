/*
 * Starts a simulated transfer of the named file with the given size through the shared simulation
 * API instance.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.launchTransferApi(fileName: String, fileSize: Long) {
    val api = FileTransferSimulationApi.getInstance()
    // The first argument is always false here.
    api.launchTransfer(false, fileName, fileSize)
}

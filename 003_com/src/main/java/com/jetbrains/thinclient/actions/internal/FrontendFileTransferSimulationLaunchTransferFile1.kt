/*
 * Creates a test file of the requested byte size through the simulation helper and returns it.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun CoroutineScope.generateTransferTestFile(fileSize: Long): File {
    return FileTransferSimulation.generateTestFile(fileSize)
}

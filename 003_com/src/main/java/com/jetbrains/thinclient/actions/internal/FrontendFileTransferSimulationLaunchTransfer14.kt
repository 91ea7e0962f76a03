/*
 * Deletes the given file; the boolean result of delete is discarded.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun CoroutineScope.deleteTransferFile(file: File) {
    file.delete()
}

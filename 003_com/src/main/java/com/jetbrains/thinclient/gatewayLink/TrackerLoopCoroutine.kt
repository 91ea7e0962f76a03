/*
 * Runs the handler's connection tracker loop in the given scope and rethrows any
 * IllegalStateException it raises after passing it through a private helper.
 */
package com.jetbrains.thinclient.gatewayLink

import kotlinx.coroutines.CoroutineScope

class TrackerLoopCoroutine(private val handler: GatewayLinkHandler) {

    /**
     * Suspends until the tracker loop returns or throws; other exception types propagate uncaught.
     */
    suspend fun runTracker(scope: CoroutineScope) {
        try {
            handler.linkConnectionLoop.runConnectionTrackerLoop(scope)
        } catch (e: IllegalStateException) {
            throw passException(e)
        }
    }

    /**
     * Hands back the same instance, so the original stack trace is kept.
     */
    private fun passException(e: IllegalStateException): IllegalStateException {
        return e
    }

    companion object {

        /**
         * Each character is XORed with 26 combined with one of seven values picked by index modulo
         * 7, then interned.
         */
        private val errorMessage: String = run {
            "".toCharArray().also { arr ->
                for (i in arr.indices) {
                    arr[i] = (arr[i].code xor (
                        26 xor when (i % 7) {
                            0 -> 121
                            1 -> 117
                            2 -> 16
                            3 -> 43
                            4 -> 21
                            5 -> 44
                            else -> 96
                        }
                    )).toChar()
                }
        }.run { String(this).intern() } }
    }
}

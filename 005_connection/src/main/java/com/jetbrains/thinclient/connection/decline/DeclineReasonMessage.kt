package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** The message shown to a client whose connection the host declined for [reason]. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  fun message(): String = PlatformFrontendSplitBundle.message("connection.declined.${reason.name}")
}

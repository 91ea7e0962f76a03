package com.jetbrains.thinclient

import com.intellij.AbstractBundle

/** Messages of the thin client, from `messages/PlatformFrontendSplitBundle.properties`; a missing key shows as `!key!`. */
object PlatformFrontendSplitBundle : AbstractBundle("messages.PlatformFrontendSplitBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

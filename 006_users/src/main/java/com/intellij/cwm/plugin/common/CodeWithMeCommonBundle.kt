package com.intellij.cwm.plugin.common

import com.intellij.AbstractBundle

/** Messages shared by host and client, from `messages/CodeWithMeCommonBundle.properties`; a missing key shows as `!key!`. */
object CodeWithMeCommonBundle : AbstractBundle("messages.CodeWithMeCommonBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

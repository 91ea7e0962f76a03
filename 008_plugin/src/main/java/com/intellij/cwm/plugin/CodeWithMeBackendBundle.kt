package com.intellij.cwm.plugin

import com.intellij.AbstractBundle

/** Messages of the host, from `messages/CodeWithMeBackendBundle.properties`; a missing key shows as `!key!`. */
object CodeWithMeBackendBundle : AbstractBundle("messages.CodeWithMeBackendBundle") {
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

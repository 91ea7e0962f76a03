package com.jetbrains.rdserver

import com.intellij.AbstractBundle

// Messages of the backend side, from messages/SplitBackendBundle.properties; a missing key reads as !key!
object SplitBackendBundle : AbstractBundle("messages.SplitBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

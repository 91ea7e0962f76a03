// Stand-in for the host platform: its split-mode messages, from messages/PlatformSplitBundle.properties; a missing key reads as !key!
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.AbstractBundle

object PlatformSplitBundle : AbstractBundle("messages.PlatformSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

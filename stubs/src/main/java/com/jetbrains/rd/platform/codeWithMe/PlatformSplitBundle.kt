// Stand-in for the host platform: its split-mode messages, from messages/PlatformSplitBundle.properties; a missing key reads as !key!
package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object PlatformSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.PlatformSplitBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      return "!$key!"
    }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

// Stand-in for the host platform: common messages, from messages/CommonBundle.properties; a missing key reads as !key!
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object CommonBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.CommonBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      return "!$key!"
    }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

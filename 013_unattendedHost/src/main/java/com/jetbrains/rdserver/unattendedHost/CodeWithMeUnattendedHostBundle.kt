package com.jetbrains.rdserver.unattendedHost

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

// Messages of the unattended host, from messages/CodeWithMeUnattendedHostBundle.properties; a missing key reads as !key!
object CodeWithMeUnattendedHostBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.CodeWithMeUnattendedHostBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      return "!$key!"
    }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

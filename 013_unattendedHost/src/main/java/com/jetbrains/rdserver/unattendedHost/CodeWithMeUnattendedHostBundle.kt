package com.jetbrains.rdserver.unattendedHost

import com.intellij.AbstractBundle

// Messages of the unattended host, from messages/CodeWithMeUnattendedHostBundle.properties; a missing key reads as !key!
object CodeWithMeUnattendedHostBundle : AbstractBundle("messages.CodeWithMeUnattendedHostBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

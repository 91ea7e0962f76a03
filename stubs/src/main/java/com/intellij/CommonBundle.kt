// Stand-in for the host platform: common messages, from messages/CommonBundle.properties; a missing key reads as !key!
package com.intellij

object CommonBundle : AbstractBundle("messages.CommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages shared by host and client, from `messages/CodeWithMeCommonBundle.properties`; a missing key shows as `!key!`. */
object CodeWithMeCommonBundle {
  private const val BUNDLE = "messages.CodeWithMeCommonBundle"

  fun message(key: String, vararg params: Any?): String {
    val pattern = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

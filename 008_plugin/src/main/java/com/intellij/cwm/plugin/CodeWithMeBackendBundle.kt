package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the host, from `messages/CodeWithMeBackendBundle.properties`; a missing key shows as `!key!`. */
object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

  fun message(key: String, vararg params: Any?): String {
    val pattern = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

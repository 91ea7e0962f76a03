package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the thin client, from `messages/PlatformFrontendSplitBundle.properties`; a missing key shows as `!key!`. */
object PlatformFrontendSplitBundle {
  private const val BUNDLE = "messages.PlatformFrontendSplitBundle"

  fun message(key: String, vararg params: Any?): String {
    val pattern = try { ResourceBundle.getBundle(BUNDLE).getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

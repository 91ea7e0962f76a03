// Stand-in for the host platform: a message bundle read from a properties resource; a missing key reads as !key!
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

open class AbstractBundle(private val path: String) {
  fun getMessage(key: String, vararg params: Any?): String {
    val pattern = try { ResourceBundle.getBundle(path).getString(key) } catch (e: MissingResourceException) { return "!$key!" }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}

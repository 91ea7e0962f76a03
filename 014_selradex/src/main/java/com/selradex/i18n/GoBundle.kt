/*
 * Formats localized messages from the messages.GoBundle resource bundle, which is loaded on first
 * use; MessageFormat fills in the placeholders.
 */
package com.selradex.i18n

import java.text.MessageFormat
import java.util.ResourceBundle

object GoBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.GoBundle") }

  @JvmStatic fun message(key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)
}

/*
 * Formats localized Kubernetes messages by key and loads the bundle lazily on first use.
 */
package com.intellij.kubernetes.i18n

import java.text.MessageFormat
import java.util.ResourceBundle

object KubernetesBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.KubernetesBundle") }

  @JvmStatic fun message(key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)
}

// Stands in for the host platform: the IDE's message bundle (messages.IdeBundle on the class path).
package com.intellij.ide

import com.intellij.AbstractBundle

object IdeBundle : AbstractBundle("messages.IdeBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

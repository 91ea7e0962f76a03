// Stand-in for the host platform: what kind of client process this is (set by the process that starts it).
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile var controller: Boolean = System.getProperty("frontend.controller") == "true"

  @JvmStatic fun isController(): Boolean = controller
}

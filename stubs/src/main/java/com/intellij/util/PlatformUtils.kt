// Stand-in for the host platform: which IDE product runs (from the platform prefix property).
package com.intellij.util

object PlatformUtils {
  @JvmStatic val platformPrefix: String get() = System.getProperty("idea.platform.prefix", "idea")
  @JvmStatic fun isCLion(): Boolean = platformPrefix == "CLion"
  @JvmStatic fun isAppCode(): Boolean = platformPrefix == "AppCode"
}

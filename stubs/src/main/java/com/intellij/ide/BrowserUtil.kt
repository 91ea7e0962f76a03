// Stand-in for the host platform: opens an address in the user's browser (through java.awt.Desktop where one exists).
package com.intellij.ide

object BrowserUtil {
  @JvmStatic fun browse(url: String) {
    if (!java.awt.GraphicsEnvironment.isHeadless() && java.awt.Desktop.isDesktopSupported()) java.awt.Desktop.getDesktop().browse(java.net.URI(url))
    else com.intellij.openapi.diagnostic.Logger.getInstance(BrowserUtil::class.java).info("browse $url")
  }
}

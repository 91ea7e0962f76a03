// Stand-in for the host platform: the welcome frame (headless: it says it is shown).
package com.intellij.openapi.wm.impl.welcomeScreen

object WelcomeFrame {
  @JvmStatic fun showIfNoProjectOpened() = System.err.println("Welcome frame")
}

// Stand-in for the host platform: mnemonic set-up (this stand-in shows no mnemonics, so there is nothing to set up).
package com.intellij.openapi

import java.awt.Component

object MnemonicHelper {
  @JvmStatic fun init(@Suppress("UNUSED_PARAMETER") component: Component) {}
}

// Stands in for the host platform: the start-up splash; no splash is shown here, so there is none to hide.
package com.intellij.platform.ide.bootstrap

fun hideSplash() {}

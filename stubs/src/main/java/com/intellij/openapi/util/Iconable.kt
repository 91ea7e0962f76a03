// Stand-in for the host platform: something with an icon.
package com.intellij.openapi.util

import javax.swing.Icon

fun interface Iconable {
  fun getIcon(flags: Int): Icon?
}

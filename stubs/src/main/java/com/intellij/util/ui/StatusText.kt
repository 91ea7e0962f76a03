// Stand-in for the host platform: the text an empty component shows.
package com.intellij.util.ui

open class StatusText {
  var text: String = ""
}

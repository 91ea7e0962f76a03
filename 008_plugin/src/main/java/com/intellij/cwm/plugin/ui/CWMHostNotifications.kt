package com.intellij.cwm.plugin.ui

/** Host-side notifications. No file of the project names a display id, so the list has no constants. */
object CWMHostNotifications {
  enum class DisplayId(val value: String);
}

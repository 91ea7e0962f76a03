// Stand-in for the host platform: the local user's settings for remote sessions (the name shown to others).
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile var userName: String = System.getProperty("user.name")
    private set

  fun setUserName(name: String) {
    userName = name
  }
}

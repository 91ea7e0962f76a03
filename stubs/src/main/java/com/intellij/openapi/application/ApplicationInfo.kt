// Stand-in for the host platform: facts about the running build (name from -Didea.version.name, default "IDE").
package com.intellij.openapi.application

abstract class ApplicationInfo {
  open fun getVersionName(): String = System.getProperty("idea.version.name", "IDE")
  open fun getFullApplicationName(): String = System.getProperty("idea.full.name", getVersionName())

  companion object {
    @JvmStatic fun getInstance(): ApplicationInfo = com.intellij.openapi.application.impl.ApplicationInfoImpl.getShadowInstance()
  }
}

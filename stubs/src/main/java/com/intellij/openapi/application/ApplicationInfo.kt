// Stand-in for the host platform: facts about the running build (name from -Didea.version.name, default "IDE").
package com.intellij.openapi.application

abstract class ApplicationInfo {
  open fun getVersionName(): String = System.getProperty("idea.version.name", "IDE")
  open fun getBuild(): com.intellij.openapi.util.BuildNumber = com.intellij.openapi.util.BuildNumber.fromString(System.getProperty("idea.build", "XX-241.1"))
  open fun getFullApplicationName(): String = System.getProperty("idea.full.name", getVersionName())

  companion object {
    @JvmStatic fun getInstance(): ApplicationInfo = com.intellij.openapi.application.impl.ApplicationInfoImpl.getShadowInstance()
  }
}

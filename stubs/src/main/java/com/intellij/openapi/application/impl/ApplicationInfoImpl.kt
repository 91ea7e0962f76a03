// Stands in for the host platform: the running build's information (an EAP build when -Didea.is.eap=true).
package com.intellij.openapi.application.impl

class ApplicationInfoImpl private constructor() : com.intellij.openapi.application.ex.ApplicationInfoEx() {
  override val isEAP: Boolean get() = java.lang.Boolean.getBoolean("idea.is.eap")

  companion object {
    private val instance = ApplicationInfoImpl()
    @JvmStatic fun getShadowInstance(): ApplicationInfoImpl = instance
  }
}

// Stand-in for the host platform: the build's extra facts (subscription form, tips) from system properties.
package com.intellij.openapi.application.ex

abstract class ApplicationInfoEx : com.intellij.openapi.application.ApplicationInfo() {
  open fun getSubscriptionFormId(): String? = System.getProperty("idea.subscription.form.id")
  open fun areSubscriptionTipsAvailable(): Boolean = java.lang.Boolean.getBoolean("idea.subscription.tips")
  abstract val isEAP: Boolean
  open fun getMajorReleaseBuildDate(): java.util.Calendar = java.util.Calendar.getInstance()
}

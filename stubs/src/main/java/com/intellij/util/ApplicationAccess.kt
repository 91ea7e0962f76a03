// Stand-in for the host platform: the application.
package com.intellij.util

fun getApplication(): com.intellij.openapi.application.Application = com.intellij.openapi.application.ApplicationManager.getApplication()

// Stand-in for the host platform: remembers the arguments the application restarts with.
package com.intellij.util

object Restarter {
  var mainAppArgs: List<String> = emptyList()
    private set
  @JvmStatic fun setMainAppArgs(args: List<String>) { mainAppArgs = args.toList() }
}

val application: com.intellij.openapi.application.Application get() = com.intellij.openapi.application.ApplicationManager.getApplication()

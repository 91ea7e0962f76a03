// Stand-in for the host platform: a command-line entry point of the application, chosen by its command name.
package com.intellij.openapi.application

interface ApplicationStarter {
  val commandName: String? get() = null
  val requiredModality: Int get() = NOT_IN_EDT
  fun premain(args: List<String>) {}
  fun main(args: List<String>) {}
  val isHeadless: Boolean get() = true
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): com.intellij.ide.CliResult =
    com.intellij.ide.CliResult(1, "$commandName can't process a command line")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 2
  }
}

/** A starter whose work is a suspend function. */
abstract class ModernApplicationStarter : ApplicationStarter {
  final override fun main(args: List<String>) = kotlinx.coroutines.runBlocking { start(args) }
  abstract suspend fun start(args: List<String>)
}

// Stand-in for the host platform: handles a command line sent to a running application
// by handing it to the application starter its first argument names.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture

class CommandLineProcessorResult(val future: CompletableFuture<CliResult>)

object CommandLineProcessor {
  @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { findStarter(it) }
      ?: return CommandLineProcessorResult(CompletableFuture.completedFuture(CliResult(1, "no starter for $args")))
    return CommandLineProcessorResult(GlobalScope.future { starter.processExternalCommandLine(args, currentDirectory) })
  }
}

/** The application starter registered under [id] in the plug-in descriptors, or null. */
fun findStarter(id: String): ApplicationStarter? {
  val element = com.intellij.idea.Main.extensions("appStarter").firstOrNull { it.getAttribute("id") == id } ?: return null
  return ApplicationManager.getApplication().instantiate(Class.forName(element.getAttribute("implementation"))) as ApplicationStarter
}

// Stand-in for the host platform: application facts beyond ApplicationManager.
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  /** Set for integration-test runs of the IDE. */
  @JvmStatic fun isInIntegrationTest(): Boolean = System.getProperty("idea.is.integration.test") == "true"
}

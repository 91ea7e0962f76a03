// Stand-in for the host platform: message dialogs; this headless host writes them to standard error.
package com.intellij.openapi.ui

object Messages {
  @JvmStatic fun getErrorIcon(): javax.swing.Icon? = null

  @JvmStatic fun showMessageDialog(@Suppress("UNUSED_PARAMETER") project: com.intellij.openapi.project.Project?, message: String?, title: String?,
                                   @Suppress("UNUSED_PARAMETER") icon: javax.swing.Icon?) {
    System.err.println("[$title] $message")
  }

  @JvmStatic fun showErrorDialog(message: String?, title: String?) {
    System.err.println("[$title] $message")
  }

  const val YES: Int = 0
  const val NO: Int = 1

  @JvmStatic fun showInfoMessage(message: String?, title: String?) {
    System.err.println("[$title] $message")
  }

  /** No one can answer in this headless host, so the question is written out and answered [NO]. */
  @JvmStatic fun showYesNoDialog(@Suppress("UNUSED_PARAMETER") project: com.intellij.openapi.project.Project?, message: String?, title: String?): Int {
    System.err.println("[$title] $message (no answer: no)")
    return NO
  }
}

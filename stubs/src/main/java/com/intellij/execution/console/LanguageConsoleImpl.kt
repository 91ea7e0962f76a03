// Stand-in for the host platform: a console with an input editor under its history editor.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor

open class LanguageConsoleImpl(historyEditor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(historyEditor)

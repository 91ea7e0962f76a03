/*
 * Keeps one extension point whose extensions are ResumeContinuation instances.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.extensions.ExtensionPointName

internal object ExtensionPointHolder {
  val extensionPoint: ExtensionPointName<ResumeContinuation> = ExtensionPointName("")
}

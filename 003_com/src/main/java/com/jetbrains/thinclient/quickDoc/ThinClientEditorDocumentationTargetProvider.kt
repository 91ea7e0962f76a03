package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Gives documentation targets of a project's editors; each new target ends the previous one's session. */
internal class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private var current: LifetimeDefinition? = null

  val nextLifetime: Lifetime
    get() = synchronized(this) {
      current?.terminate()
      project.lifetime.createNested().also { current = it }
    }
}

// Stand-in for the host platform: read actions that wait for constraints, and a token that ends a section.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable

/** A condition a read action waits for. */
fun interface ReadConstraint {
  fun isSatisfied(): Boolean

  companion object {
    /** This stand-in has no uncommitted documents. */
    @JvmStatic fun withDocumentsCommitted(@Suppress("UNUSED_PARAMETER") project: Project): ReadConstraint = ReadConstraint { true }
  }
}

/** Runs [action] in a read action once all [constraints] hold. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  while (constraints.any { !it.isSatisfied() }) kotlinx.coroutines.yield()
  return ApplicationManager.getApplication().runReadAction(Computable { action() })
}

/** Ends what it was handed out for when closed. */
abstract class AccessToken : AutoCloseable {
  abstract fun finish()
  override fun close() = finish()
}

// Stand-in for the host platform: documentation targets and their (possibly computed later) results.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  fun computeDocumentation(): DocumentationResult?
}

sealed interface DocumentationResult {
  class Documentation(val html: String) : DocumentationResult
  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult

  companion object {
    /**
     * Keeps only the HTML, whereas the platform's Documentation result also takes an anchor,
     * images and an external URL.
     */
    @JvmStatic fun documentation(html: String): Documentation = Documentation(html)
    @JvmStatic fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}

// Stand-in for the host platform: how a tool window is shown to a remote client, and who decides it.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

enum class ToolWindowExtractorMode {
  MIRROR, PER_CLIENT, PROJECTOR_STEALING, PROJECTOR_INSTANCING, FALLBACK, DISABLE, UNSUPPORTED;

  val isUnsupported: Boolean get() = this == UNSUPPORTED
}

class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractorMode")
  }
}

/** A tool window factory whose content is a view model, made per client. */
interface ViewModelToolWindowFactory : ToolWindowFactory

interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.intellij.toolWindowViewModelExtractor")
  }
}

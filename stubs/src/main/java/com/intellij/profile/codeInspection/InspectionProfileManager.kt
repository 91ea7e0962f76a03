// Stand-in for the host platform: the project's inspection profile, holding the configured inspection tools.
package com.intellij.profile.codeInspection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement

class InspectionProfile {
  private val tools = HashMap<String, Any>()

  fun <T : Any> setTool(key: Key<T>, tool: T) { tools[key.toString()] = tool }

  /**
   * The element is ignored here; the platform chooses among scoped tools by the element.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T> getUnwrappedTool(key: Key<T>, element: PsiElement): T? = tools[key.toString()] as T?
}

class InspectionProfileManager {
  val currentProfile: InspectionProfile = InspectionProfile()

  companion object {
    @JvmStatic fun getInstance(project: Project): InspectionProfileManager = project.service()
  }
}

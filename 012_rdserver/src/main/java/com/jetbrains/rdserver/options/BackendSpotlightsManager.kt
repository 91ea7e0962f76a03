/*
 * Each change of the client's search text re-marks the labels and buttons under a page, and the
 * marks are cleared when the page's lifetime ends. installSpotlightPainter subscribes mark to the
 * session's search text, and mark walks the whole component tree.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel

/**
 * Highlights, in the pages shown to the client, the labels and buttons whose text holds the search text
 * of the client's settings dialog (each marked with the [SPOTLIGHT] client property, then repainted).
 */
internal class BackendSpotlightsManager(
  @Suppress("unused") private val project: Project?,
  @Suppress("unused") private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  @Suppress("unused") private val lifetime: Lifetime,
  @Suppress("unused") private val scope: CoroutineScope,
) {
  fun installSpotlightPainter(component: JComponent, @Suppress("UNUSED_PARAMETER") configurable: Configurable, lifetime: Lifetime) {
    // The text is trimmed first, so a search of only spaces counts as empty and clears every mark.
    session.searchText.advise(lifetime) { text -> mark(component, text.trim()) }
    // An empty text never matches, so this pass removes any marks still set.
    lifetime.onTermination { mark(component, "") }
  }

  private fun mark(component: Component, text: String) {
    val shown = when (component) {
      is JLabel -> component.text
      is AbstractButton -> component.text
      else -> null
    }
    if (component is JComponent && shown != null) {
      // Case is ignored, so a search for "font" marks a label reading "Editor Font".
      val hit = text.isNotEmpty() && shown.contains(text, ignoreCase = true)
      // A miss is stored as an absent property (null), not false, and the component is repainted
      // only when the value actually changes.
      if (component.getClientProperty(SPOTLIGHT) != (if (hit) true else null)) {
        component.putClientProperty(SPOTLIGHT, if (hit) true else null)
        component.repaint()
      }
    }
    // Labels and buttons are containers too, so their children are searched as well.
    if (component is Container) component.components.forEach { mark(it, text) }
  }

  companion object {
    const val SPOTLIGHT: String = "settings.spotlight"
  }
}

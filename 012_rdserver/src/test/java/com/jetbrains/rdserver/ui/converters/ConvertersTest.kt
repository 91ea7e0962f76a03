/*
 * Checks that a Swing component with no converter still gets a model whose enabled value follows
 * the component until the lifetime ends.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class ConvertersTest {
  private val options = TrackOptions(ClientAppSession(ClientId("guest"), ClientKind.GUEST))

  @Test
  fun `a component without a converter is followed while the lifetime lasts`() {
    val lifetime = LifetimeDefinition()
    val label = JLabel("x")
    val control = label.toBeModel(options, lifetime)
    label.isEnabled = false
    assertFalse(control.enabled.value)
    lifetime.terminate()
    label.isEnabled = true
    // After terminate the model keeps false although the label is enabled again, which shows
    // tracking stopped.
    assertFalse(control.enabled.value)
  }
}

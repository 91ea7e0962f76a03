package com.jetbrains.rdserver.ui.converters

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import javax.swing.JComboBox
import javax.swing.JLabel

class ConvertersTest {
  private val options = TrackOptions(ClientAppSession(ClientId("guest"), ClientKind.GUEST))

  @Test
  fun `combo box and new-item popup converters and their util stop at class load on their hidden string tables`() {
    assertThrows(ExceptionInInitializerError::class.java) { with(ComponentConverterUtil) { BeControl().initDefaultProperties(JLabel()) } }
    assertThrows(ExceptionInInitializerError::class.java) { toBeModel(JComboBox(arrayOf("a", "b")), options, LifetimeDefinition()) }
    assertThrows(ExceptionInInitializerError::class.java) { toBeModel(NewItemSimplePopupPanel(), options, LifetimeDefinition()) }
  }

  @Test
  fun `a component without a converter is followed while the lifetime lasts`() {
    val lifetime = LifetimeDefinition()
    val label = JLabel("x")
    val control = label.toBeModel(options, lifetime)
    label.isEnabled = false
    assertFalse(control.enabled.value)
    lifetime.terminate()
    label.isEnabled = true
    assertFalse(control.enabled.value)
  }
}

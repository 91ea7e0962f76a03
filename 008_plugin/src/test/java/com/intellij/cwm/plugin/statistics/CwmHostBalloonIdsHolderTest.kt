/*
 * Checks that the one registered balloon-ids holder lists exactly the display ids that
 * CWMHostNotifications defines, in the same order.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.idea.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun registeredHolderListsEveryDisplayId() {
    Main.loadDescriptors()
    // single fails if no registered implementation, or more than one, ends with this name.
    val name = Main.extensions("statistics.balloonIdsHolder").single { it.getAttribute("implementation").endsWith("CwmHostBalloonIdsHolder") }
      .getAttribute("implementation")
    val holder = Class.forName(name).getDeclaredConstructor().newInstance() as CwmHostBalloonIdsHolder
    // DisplayId has no constants, so this expects an empty list.
    assertEquals(CWMHostNotifications.DisplayId.values().map { it.value }, holder.getBalloonIds())
  }
}

/*
 * Reports each CWMHostNotifications.DisplayId's string value as a known balloon id for usage
 * statistics.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // Built fresh on each call, in enum declaration order.
    return CWMHostNotifications.DisplayId.values().map { it.value }
  }
}

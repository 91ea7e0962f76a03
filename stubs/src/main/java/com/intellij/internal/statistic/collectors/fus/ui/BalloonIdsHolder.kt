// Stand-in for the host platform: names the balloon notification ids a plug-in reports to usage statistics.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}

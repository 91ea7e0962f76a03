// Stand-in for the host platform: the input event and place an action was invoked from, for usage statistics.
package com.intellij.internal.statistic.eventLog.events

class FusInputEvent(val inputEvent: java.awt.event.InputEvent?, val place: String?)

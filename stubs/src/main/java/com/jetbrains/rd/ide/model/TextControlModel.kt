// Stand-in for the host platform (generated rd model): a backend text control and its breadcrumbs.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class TextControlModel {
  val crumbs: Property<CrumbSession?> = Property(null)
}

data class CrumbSession(val offset: Int, val version: Int)

class CrumbAction(val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall())

data class CrumbActionEvent(val id: Int, val command: String?, val time: Long, val modifiers: Int)

// Stand-in for the host platform (generated rd model): which document each active client works in.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

class CwmActiveClientsModel {
  /** Client id value to the id of the document it is in. */
  val activeClients: ViewableMap<String, String> = ViewableMap()
}

val Solution.cwmActiveClientsModel: CwmActiveClientsModel get() = getOrCreateExtension(CwmActiveClientsModel::class) { CwmActiveClientsModel() }

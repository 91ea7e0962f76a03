// Stand-in for the host platform (generated rd model): diagnostics calls answered by the host.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.Solution

class HostFingerprints(val fingerprints: List<String>)

class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, HostFingerprints>()
}

val Solution.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }

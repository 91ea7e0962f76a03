// Stand-in for the host platform: the patch-engine token a call waits for.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val token: Long)

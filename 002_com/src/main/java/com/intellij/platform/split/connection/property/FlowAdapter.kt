package com.intellij.platform.split.connection.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The values of a [LockedProperty] as a flow: the current one, then each change. */
class FlowAdapter(private val property: LockedProperty) : Flow<CallCounter> by callbackFlow({
  val lifetime = LifetimeDefinition()
  property.advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
})

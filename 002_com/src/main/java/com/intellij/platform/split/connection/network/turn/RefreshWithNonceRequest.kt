/*
 * Takes the lifetime carried by a message and passes it to the TurnClient's allocation update,
 * then hands back the same message to the caller.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

private class RefreshWithNonceRequest(private val turnClient: TurnClient) {
  suspend operator fun invoke(message: Message): Message {
    val lifetime = TurnAttributeCollector.getLifetime(message)
    turnClient.updateAllocationLifetime(lifetime)
    return message
  }
}

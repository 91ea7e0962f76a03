package com.intellij.platform.split.connection.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads attributes of STUN/TURN messages. */
object TurnAttributeCollector {
  /** The XOR-MAPPED-ADDRESS of [message], unmasked with its transaction id. */
  fun getMappedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as XorMappedAddressAttribute).getAddress(message.transactionID)

  /** The LIFETIME of [message], in seconds. */
  fun getLifetime(message: Message): Int = (message.getAttribute(Attribute.LIFETIME) as LifetimeAttribute).lifetime
}

/*
 * Builds a request with the given creator, then gives it a new transaction id, replacing any id
 * the creator set. It logs the name only when trace logging is on.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Creates STUN/TURN requests, each with a new transaction id. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  fun create(name: String, creator: () -> Message): Message {
    val request = creator()
    request.transactionID = TransactionID.createNewTransactionID().bytes
    if (logger.isTraceEnabled) logger.trace("$name request created")
    return request
  }
}

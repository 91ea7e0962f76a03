package com.intellij.platform.split.connection.property

import com.intellij.platform.split.connection.ConnectionDeclineReason
import java.util.concurrent.atomic.AtomicInteger

/** A connection's state, as held by [LockedProperty]; the companion counts the connection calls acquired. */
sealed class CallCounter {
  companion object {
    private val calls = AtomicInteger()
    @JvmStatic fun next(): Int = calls.incrementAndGet()
    @JvmStatic fun getCount(): Int = calls.get()
    @JvmStatic fun get(): Int = calls.get()
    @JvmStatic fun set(value: Int) = calls.set(value)
  }
}

object ConnectingState : CallCounter() { override fun toString() = "Connecting" }
object ConnectedState : CallCounter() { override fun toString() = "Connected" }
object ClosedState : CallCounter() { override fun toString() = "Closed" }
data class FailedState(val error: Throwable) : CallCounter()
data class ConnectionDecline(val reason: ConnectionDeclineReason) : CallCounter()

/** Handshake answers. */
enum class Config { ACCEPTED, PASSWORD_REQUIRED, WRONG_PASSWORD, USER_DECLINED, GUESTS_DENIED }

/** A handshake that ended with an answer other than acceptance. */
class ConnectionFailure(val config: Config, message: String? = config.name) : Exception(message)

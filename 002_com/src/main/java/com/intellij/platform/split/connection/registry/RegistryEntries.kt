package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.session.start.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime

object RegistryLog {
  private val logger = Logger.getInstance("#com.intellij.platform.split.connection.registry")
  fun logger(): Logger = logger
}

/** A client's session as the registry sees it. */
interface WireSession {
  val name: String
  fun displayName(): String
  fun clientId(): ClientId
  fun transportInfo(): TransportInfo?
  /** Bytes waiting to be sent to the client. */
  fun bufferedBytes(): Long
}

/** The wire a client is connected through; the entry lives as long as it. */
interface RegistryWire {
  val lifetime: Lifetime
}

interface WireHandle {
  fun session(): WireSession
  fun wire(): RegistryWire
  /** Frees the client's resources once its entry is dropped ([removed] is the entry, if it was still there). */
  suspend fun release(removed: LogFactory?)
}

/** A registry entry: a client's handle and when it was last touched. */
open class LogFactory(private val handle: WireHandle) {
  @Volatile private var touched: Long? = null
  fun handle(): WireHandle = handle
  fun lastTouched(): Long? = touched
  fun setLastTouched(time: Long?) {
    touched = time
  }
}

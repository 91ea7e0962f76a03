package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter
import java.awt.FontMetrics
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** An image the client holds in its Lux image cache. */
data class LuxImageId(val id: Long)

/** A painted frame of the window [luxId]. */
class LuxFrame(val luxId: Int, val image: BufferedImage)

/**
 * The Lux link to one client session: windows are bound to it while [lifetime] lives,
 * their painted frames go out through [frames].
 */
class LuxHostConnection(val session: ClientAppSession, val lifetime: Lifetime) {
  val isControllerConnection: Boolean get() = session.isController

  val frames = Signal<LuxFrame>()

  /** Images the client was sent and still caches. */
  val cachedImages: MutableSet<LuxImageId> = mutableSetOf()

  init {
    connections.add(this)
    lifetime.onTermination { connections.remove(this) }
    if (isControllerConnection) LuxHostService.getInstance().attachConnection(this)
  }

  fun bindAdapter(@Suppress("UNUSED_PARAMETER") lifetime: Lifetime, adapter: LuxComponentAdapter, @Suppress("UNUSED_PARAMETER") model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter)

  fun sendFrame(luxId: Int, image: BufferedImage) = frames.fire(LuxFrame(luxId, image))

  override fun toString(): String = "LuxHostConnection(${session.clientId.value})"

  companion object {
    private val connections = CopyOnWriteArrayList<LuxHostConnection>()

    @JvmStatic fun getControllerInstance(): LuxHostConnection? = connections.firstOrNull { it.isControllerConnection }
  }
}

/** Drops the removed images from what each connection's client caches. */
internal fun removeItemsFromCache(items: List<LuxImageId>) {
  LuxHostConnection.getControllerInstance()?.cachedImages?.removeAll(items.toSet())
}

/** Measures text as the platform service [delegate] does (the client draws with the same fonts). */
class LuxFontLayoutService(private val delegate: FontLayoutService) : FontLayoutService() {
  override fun charWidth(fontMetrics: FontMetrics, c: Char): Int = delegate.charWidth(fontMetrics, c)
}

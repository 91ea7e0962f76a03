/*
 * Draws a Lux panel's host drawing operations into an ARGB buffer the size of the panel, then
 * paints that buffer onto the panel. Each batch of operations from the model's graphics is drawn
 * under the renderer's lock. Listeners are then told about each operation, and the panel is asked
 * to repaint. updateRenderer, apply and draw all lock on the renderer, so resizing, drawing and
 * painting never touch the buffer at the same time. Listeners run outside the lock.
 */
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxFillRectCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Hears each host drawing operation once it is drawn on the panel's buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(lxDrawOperation: LxDrawOperation)
}

/** Draws the host's operations for a panel on a buffer the size of the panel, and paints the buffer. */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, graphics: LxGraphics) {
  /**
   * Copy-on-write, so listeners may be added or removed while apply iterates over them.
   */
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()
  private var buffer: BufferedImage? = null

  /**
   * Four bytes per ARGB pixel: a 100 by 50 buffer gives 20000, and 0 before any buffer exists.
   */
  val bitmapSizeInBytes: Long get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    // Listens for as long as the lifetime lasts, and each batch is drawn in the order it arrives.
    graphics.operations.advise(lifetime) { operations -> apply(operations) }
  }

  /** Makes a new buffer when the panel's size changed, keeping what was drawn. */
  @Synchronized fun updateRenderer() {
    // At least one pixel each way, since BufferedImage rejects a zero size, as when the panel is
    // not yet laid out.
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    val old = buffer
    if (old != null && old.width == width && old.height == height) return
    // The old content is copied at the top left; a smaller buffer crops it, and a larger one
    // leaves the new area transparent.
    buffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { if (old != null) it.createGraphics().drawImage(old, 0, 0, null) }
  }

  private fun apply(operations: List<LxDrawOperation>) {
    synchronized(this) {
      if (buffer == null) updateRenderer()
      val g = buffer!!.createGraphics()
      try {
        for (operation in operations) {
          // Commands other than text and filled rectangles are passed over.
          when (val command = operation.command) {
            is LxDrawTextCommand -> { g.color = panel.foreground ?: Color.BLACK; g.drawString(command.text, command.x, command.y) }
            is LxFillRectCommand -> { g.color = Color(command.rgb); g.fillRect(command.rect.x, command.rect.y, command.rect.width, command.rect.height) }
          }
        }
      }
      finally {
        g.dispose()
      }
    }
    // Listeners hear each operation only after the whole batch is on the buffer.
    for (operation in operations) listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    panel.repaint()
  }

  @Synchronized fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }
}

/*
 * Paints one Lux window off-screen and sends the frames to a connection. createGraphics returns a
 * Graphics2D on the back buffer with the stored colour, background and font applied, and counts
 * each call. flush sends the buffer only if a call was counted since the last flush or clear.
 */
package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.image.BufferedImage

/**
 * Paints a window for one connection: drawing goes into a back buffer the size of the window,
 * and [flush] hands the painted frame to the connection.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter) {
  /**
   * Counts createGraphics calls, not actual drawing; reset by flush and clear.
   */
  private var drawOperations = 0
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  private var configuration: LuxGraphicsConfiguration? = null

  var backBuffer: BufferedImage = newBuffer()
    private set

  /**
   * Sizes are clamped to at least 1 because BufferedImage rejects sizes of zero or less; e.g. a
   * 0×300 window gives a 1×300 buffer.
   */
  private fun newBuffer(): BufferedImage =
    BufferedImage(adapter.window.width.coerceAtLeast(1), adapter.window.height.coerceAtLeast(1), BufferedImage.TYPE_INT_ARGB)

  fun createGraphics(): Graphics2D {
    // A resized window gets a new, empty buffer, and earlier content is dropped.
    if (backBuffer.width != adapter.window.width.coerceAtLeast(1) || backBuffer.height != adapter.window.height.coerceAtLeast(1)) {
      backBuffer = newBuffer()
    }
    drawOperations++
    return backBuffer.createGraphics().also { g ->
      color?.let { g.color = it }
      background?.let { g.background = it }
      font?.let { g.font = it }
    }
  }

  /**
   * Measures with the buffer's default graphics, not the stored font or colour.
   */
  fun getFontMetrics(font: Font): FontMetrics = backBuffer.createGraphics().getFontMetrics(font)
  fun setColor(c: Color) { color = c }
  fun setBackground(c: Color) { background = c }
  fun setFont(f: Font) { font = f }
  fun setGraphicsConfiguration(gc: LuxGraphicsConfiguration) { configuration = gc }

  fun drawOperationsCollected(): Int = drawOperations

  fun clear() { drawOperations = 0 }

  fun flush() {
    if (drawOperations == 0) return
    // Fires the frame on the connection's signal, keyed by the adapter's luxId.
    connection.sendFrame(adapter.luxId, backBuffer)
    drawOperations = 0
  }

  fun dispose() = clear()
}

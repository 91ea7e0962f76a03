// Stand-in for the host platform (rd): icons painted into models for the client.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import javax.swing.Icon

fun Icon.toModel(): IconModel {
  val width = iconWidth.coerceAtLeast(1)
  val height = iconHeight.coerceAtLeast(1)
  val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
  val g = image.createGraphics()
  try { paintIcon(null, g, 0, 0) } finally { g.dispose() }
  return IconModel(width, height, image.getRGB(0, 0, width, height, null, 0, width))
}

/** The icon drawn from a model's pixels. */
fun fromModel(model: IconModel): Icon? {
  if (model.width <= 0 || model.height <= 0) return null
  val image = BufferedImage(model.width, model.height, BufferedImage.TYPE_INT_ARGB)
  image.setRGB(0, 0, model.width, model.height, model.argb, 0, model.width)
  return javax.swing.ImageIcon(image)
}

package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.ide.model.LxRectangle
import java.awt.GraphicsConfiguration

/** A screen configuration as the host's model has it: bounds and scale. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration =
  LxGraphicsConfiguration(bounds.let { LxRectangle(it.x, it.y, it.width, it.height) }, defaultTransform.scaleX)

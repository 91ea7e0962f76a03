// Stand-in for the host platform (generated rd model): remote-UI ("Lux") panels, their local components and drawing.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

data class LxDimension(val width: Int, val height: Int)
data class LxPoint(val x: Int, val y: Int)
data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)
data class LxCursor(val type: Int)
data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)

enum class LuxLayoutSource { Frontend, Backend }

/** An event the frontend sends to the host. */
open class LxEvent(val rdid: Long)

open class LxDrawCommand
class LxDrawTextCommand(val text: String, val x: Int, val y: Int) : LxDrawCommand()
class LxFillRectCommand(val rect: LxRectangle, val rgb: Int) : LxDrawCommand()
class LxDrawOperation(val command: LxDrawCommand)

/** The host's drawing of a panel, sent as batches of operations. */
class LxGraphics {
  val operations = Signal<List<LxDrawOperation>>()
}

open class LxLocalComponent(val location: String) {
  val bounds = OptProperty<LxRectangle>()
  val visible = OptProperty<Boolean>()
}

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize = OptProperty<LxDimension>()
  val maximumSize = OptProperty<LxDimension>()
  val preferredSize = OptProperty<LxDimension>()
  val cursor = OptProperty<LxCursor>()
  val localComponents = ViewableList<LxLocalComponent>()
  val graphicsConfiguration = Property<LxGraphicsConfiguration?>(null)
  val visible = OptProperty<Boolean>()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxDimension>()
  val graphics = LxGraphics()
  val requestRepaint = RdCall<Unit, Unit>()
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

enum class LxTextAntiAliasing { Off, Greyscale, Subpixel }

// Stand-in for the host platform (generated rd model): remote-UI ("Lux") panels, their local components and drawing.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxDimension(val width: Int, val height: Int)
data class LxPoint(val x: Int, val y: Int)
data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)
data class LxCursor(val type: Int)
data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)

enum class LuxLayoutSource { Frontend, Backend }

/** An event the frontend sends to the host. */
open class LxEvent(val rdid: Long)
enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited, Wheel }
class LxMouseEvent(rdid: Long, val type: LxMouseEventType, val x: Int, val y: Int, val button: Int = 0, val modifiers: Int = 0, val clickCount: Int = 0) : LxEvent(rdid)
enum class LxKeyEventType { Pressed, Released, Typed }
class LxKeyEvent(rdid: Long, val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, val modifiers: Int = 0) : LxEvent(rdid)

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

data class LxLocalComponentId(val id: Int)
/** A control the frontend shows in place of a host component. */
class LxLocalBeControl(val control: BeControl) : LxLocalComponent(control.javaClass.simpleName)

abstract class LxWindowRef
class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()
class LxLuxWindowRef(val id: Int) : LxWindowRef()

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize = OptProperty<LxDimension>()
  val maximumSize = OptProperty<LxDimension>()
  val preferredSize = OptProperty<LxDimension>()
  val cursor = OptProperty<LxCursor>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val visible = OptProperty<Boolean>()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxDimension>()
  val graphics = LxGraphics()
  val requestRepaint = RdCall<Unit, Unit>()
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

enum class LxTextAntiAliasing { Off, Greyscale, Subpixel }

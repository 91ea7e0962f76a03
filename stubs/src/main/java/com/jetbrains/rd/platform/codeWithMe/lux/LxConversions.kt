// Stand-in for the host platform: conversions between the Lux model's geometry and AWT's.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun LxDimension.fromLx(): Dimension = Dimension(width, height)
fun Dimension.toLx(): LxDimension = LxDimension(width, height)
fun Point.toLx(): LxPoint = LxPoint(x, y)
fun LxPoint.fromLxInt(): Point = Point(x, y)
fun Cursor.toLx(): LxCursor = LxCursor(type)
fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)
fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

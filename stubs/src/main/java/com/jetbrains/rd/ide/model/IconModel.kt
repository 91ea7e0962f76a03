// Stand-in for the host platform (generated rd model): an icon sent to the client, as ARGB pixels.
package com.jetbrains.rd.ide.model

class IconModel(val width: Int, val height: Int, val argb: IntArray)

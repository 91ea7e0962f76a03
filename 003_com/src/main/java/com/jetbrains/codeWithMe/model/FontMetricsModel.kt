package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.LxTextAntiAliasing
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

/** Which font rendering the advances are for. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
)

/** Advances of the ASCII characters and of CJK and Korean fallback glyphs. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkFallbackAdvance: Float, val koreanFallbackAdvance: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** The client's text rendering, sent to the host so it lays out text as the client draws it. */
class RemoteTextRenderingProperties(
  val uiAntiAliasingMode: LxTextAntiAliasing,
  val uiFractionalMetricsEnabled: Boolean,
  val editorAntiAliasingMode: LxTextAntiAliasing,
  val editorFractionalMetricsEnabled: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** A remote-control session with an unattended host. */
class RemoteControlSession {
  val textRenderingProperties = OptProperty<RemoteTextRenderingProperties>()
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}

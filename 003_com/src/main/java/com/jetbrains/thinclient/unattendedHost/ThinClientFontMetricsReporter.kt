/*
 * Measures character advance widths for the UI, editor and monospaced fonts on this host and
 * publishes them, together with the antialiasing and fractional-metrics settings, to a remote
 * control session. initialize keeps the distinct monitor scales in a reactive property. Scale,
 * look-and-feel, color-scheme and registry changes all lead to updateFontMetrics, which builds a
 * full set through getTextRenderingProperties, captureMetricsForScales and captureMetrics. When
 * onMisSizedTextRendering sees a key it has not met before, it batches that key into a single EDT
 * task. That task, sendMetricsIfNotYet, sends only keys missing from sentMetricsKeys, and
 * updateFontMetrics resets that set to the keys of its latest full set. Literal strings come from
 * a packed table that decryptString decodes on first use.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // SunGraphicsEnvironment is JDK-internal
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.p.O
import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment

private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Supplies FontMetrics for a given render context and the width of single code points; every
  // measurement in this class goes through it.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  // The cast throws ClassCastException if the local environment is not a SunGraphicsEnvironment.
  private val graphicsEnvironment =
    GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment

  // Holds the distinct horizontal scale factors of all screen devices, sorted ascending. It starts
  // empty, so until updateMonitorScales runs, getTextRenderingProperties captures no metrics for
  // any scale.
  private val monitorScales = Property<List<Double>>(emptyList())

  // Only scaleX is read. For example, screens at 1.0, 2.0 and 1.0 give [1.0, 2.0].
  private fun updateMonitorScales() {
    monitorScales.value = graphicsEnvironment.screenDevices.map {
      it.defaultConfiguration.defaultTransform.scaleX
    }.distinct().sorted()
  }

  // Rounds 110% of the base size to a whole size: a base of 13 gives 14.3, which becomes 14, and a
  // base of 12 gives 13.2, which becomes 13.
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float =
    Math.round(baseUiFontSize * 1.1f).toFloat()

  // With a base of 13 this yields (14, PLAIN), (13, BOLD), (13, PLAIN), (12, PLAIN), (11, PLAIN)
  // and (9, PLAIN), and each pair becomes a derived UI font.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> =
    listOf(
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN,
      baseUiFontSize - 1 to Font.PLAIN,

      baseUiFontSize - 2 to Font.PLAIN,
      baseUiFontSize - 4 to Font.PLAIN,
    )

  // Builds a FontRenderContext from the scale transform and the two hints, measures code points 0
  // to 127, then one CJK and one Hangul code point. The key stores the type, style, size and
  // scaleX, plus the hints converted to protocol values.
  private fun captureMetrics(
    type: FontType,
    font: Font,
    style: Int,
    size: Float,
    scale: AffineTransform,
    antialiasingHint: Any,
    fractionalHint: Any,
  ): FontMetrics {
    val frc = FontRenderContext(scale, antialiasingHint, fractionalHint)
    val fm = fontMetricsAccessor.getMetrics(font, frc)

    // Gives 128 entries indexed by code point, so entry 65 holds the advance of 'A'.
    val widths = (0..127).map { fontMetricsAccessor.codePointWidth(fm, it) }

    // Measure CJK fallback width using a robust font
    val fallbackFont = if (type == FontType.Editor) {
      // Only editor fonts are wrapped with fallback before the wide characters are measured. UI
      // and monospaced fonts are measured with the font itself.
      UIUtil.getFontWithFallback(font)
    }
    else font

    // measure the fallback widths in isolation (no surrounding text)
    val fallbackFm = fontMetricsAccessor.getMetrics(fallbackFont, frc)
    // U+4E00 is the first CJK unified ideograph and U+AC00 the first Hangul syllable. Each one
    // gives a single advance for its script.
    val cjkFallbackAdvance = fontMetricsAccessor.codePointWidth(fallbackFm, '\u4E00'.code)
    val koreanFallbackAdvance = fontMetricsAccessor.codePointWidth(fallbackFm, '\uAC00'.code)

    return FontMetrics(
      key = FontMetricsKey(
        fontType = type,
        style = style,
        fontSize = size,
        monitorScale = scale.scaleX.toFloat(),
        antiAliasing = textAntiAliasingHintToLx(antialiasingHint),
        fractionalMetrics = fractionalMetricsEnabled(fractionalHint)
      ),
      advances = CharacterAdvances(
        asciiAdvances = widths.toFloatArray(),
        cjkFallbackAdvance = cjkFallbackAdvance,
        koreanFallbackAdvance = koreanFallbackAdvance
      )
    )
  }

  // Reads the current UI and editor hints and logs them. It then collects metrics for three font
  // groups, each only when the font's name matches a string from the table, and returns everything
  // as one properties object.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // The Long literal is cut to its low 32 bits. Each method has its own salt, so equal ids in
    // different methods pick different table entries.
    val salt = 11917442410566L.toInt()
    // The false argument selects the UI scope; the true argument below selects the editor scope.
    val uiAntialiasing = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetrics = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntialiasing = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetrics = UISettings.getEditorFractionalMetricsHint()
    val monitorScales = monitorScales.value

    // The !! throws if no antialiasing key exists for the current scope.
    val protoUiAntiAliasingMode = textAntiAliasingHintToLx(uiAntialiasing!!)
    val protoUiFractionalMetricsEnabled = fractionalMetricsEnabled(uiFractionalMetrics)
    val protoEditorAntiAliasingMode = textAntiAliasingHintToLx(editorAntialiasing!!)
    val protoEditorFractionalMetricsEnabled = fractionalMetricsEnabled(editorFractionalMetrics)
    logger.info(
      decryptString(1091847428, 1091844006, salt) + protoUiAntiAliasingMode +
      decryptString(1091847427, 1091841926, salt) + protoUiFractionalMetricsEnabled +
      decryptString(1091847426, 1091834567, salt) + protoEditorAntiAliasingMode +
      decryptString(1091847425, -1091847383, salt) + protoEditorFractionalMetricsEnabled +
      decryptString(1091847424, 1091854337, salt) + monitorScales
    )

    val metrics = mutableListOf<FontMetrics>()

    // Default UI font
    val uiFont = UIManager.getFont(decryptString(1091847439, -1091851467, salt))
    // When the name does not match, only a log line is written and no UI metrics are added. uiFont
    // is still used below to pick editor sizes.
    if (uiFont.name == decryptString(1091847438, -1091861269, salt)) {
      val variantsToUse = typicallyUsedFontVariants(uiFont.size2D)

      // Each variant yields one to three entries per monitor scale; see captureMetricsForScales.
      variantsToUse.forEach { variant ->
        val font = uiFont.deriveFont(variant.second, variant.first)
        metrics.addAll(
          captureMetricsForScales(
            scales = monitorScales,
            editorAAHint = editorAntialiasing,
            uiAAHint = uiAntialiasing,
            editorFMHint = editorFractionalMetrics,
            uiFMHint = uiFractionalMetrics,
            fontType = FontType.UI,
            font = font!!,
            style = variant.second,
            size = variant.first
          )
        )
      }

      // At this point metrics holds only UI entries, so the logged sizes are the distinct UI
      // sizes.
      logger.info(decryptString(1091847437, -1091844287, salt) + uiFont.name +
                  decryptString(1091847436, -1091842774, salt) + metrics.map { it.key.fontSize }.distinct())
    }
    else {
      logger.info(decryptString(1091847435, 1091836519, salt))
    }

    // Editor font
    val editorPrefs = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontName = editorPrefs.fontFamily
    if (editorFontName == decryptString(1091847432, -1091850527, salt)) {
      // The set drops duplicates. An editor size of 13 with a UI size of 13 gives {13, 14}, so two
      // sizes are measured in four styles each.
      val fontSizes = setOf(
        editorPrefs.getSize2D(editorFontName), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D)
      )
      val regularSubFamily = editorPrefs.regularSubFamily
      val boldSubFamily = editorPrefs.boldSubFamily

      // Style runs from 0 to 3: PLAIN, BOLD, ITALIC and BOLD|ITALIC.
      fontSizes.forEach { fontSize ->
        for (style in Font.PLAIN..Font.BOLD + Font.ITALIC) {
          // The font is resolved through the scheme's regular and bold subfamilies, so a
          // non-default weight is the one measured.
          val fixedFont = FontFamilyService.getFont(editorFontName, regularSubFamily, boldSubFamily, style, fontSize)
          metrics.addAll(
            captureMetricsForScales(
              scales = monitorScales,
              editorAAHint = editorAntialiasing,
              uiAAHint = uiAntialiasing,
              editorFMHint = editorFractionalMetrics,
              uiFMHint = uiFractionalMetrics,
              fontType = FontType.Editor,
              font = fixedFont,
              style = style,
              size = fontSize
            )
          )
        }
      }

      logger.info(decryptString(1091847446, 1091838373, salt) + editorFontName +
                  decryptString(1091847445, -1091855316, salt) + fontSizes)
    }
    else {
      logger.info(decryptString(1091847444, -1091830998, salt))
    }

    // Monospaced font
    val monoFont = UIManager.getFont(decryptString(1091847443, 1091833408, salt))
    val monoSize = monoFont.size2D
    // Monospaced metrics use only the UIManager font's own style-less size as PLAIN. No other
    // sizes or styles are captured here.
    if (monoFont.name == decryptString(1091847442, -1091833918, salt)) {
      metrics.addAll(
        captureMetricsForScales(
          scales = monitorScales,
          editorAAHint = editorAntialiasing,
          uiAAHint = uiAntialiasing,
          editorFMHint = editorFractionalMetrics,
          uiFMHint = uiFractionalMetrics,
          fontType = FontType.Monospaced,
          font = monoFont!!,
          style = Font.PLAIN,
          size = monoSize
        )
      )
      logger.info(decryptString(1091847441, 1091834090, salt) + monoSize)
    }
    else {
      logger.info(decryptString(1091847440, 1091859754, salt))
    }

    return RemoteTextRenderingProperties(
      uiAntiAliasingMode = protoUiAntiAliasingMode,
      uiFractionalMetricsEnabled = protoUiFractionalMetricsEnabled,
      editorAntiAliasingMode = protoEditorAntiAliasingMode,
      editorFractionalMetricsEnabled = protoEditorFractionalMetricsEnabled,
      fontMetrics = metrics
    )
  }

  // Order matters here. The display listener is registered first, then the scales are computed
  // synchronously before any handler is added, so monitorScales already holds real values when
  // later handlers build metrics.
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val salt = 51176267023182L.toInt()
    // The message-bus connection and both registry listeners are tied to this disposable, which
    // ends with the lifetime.
    val parentDisposable = lifetime.createNestedDisposable()

    addDisplayChangeListener(lifetime) {
      // Runs at once when already on the EDT and is otherwise posted there, so monitorScales is
      // written on the EDT.
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }
    updateMonitorScales()

    // Each new scale list triggers a full rebuild and resend through updateFontMetrics.
    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }

    // Look-and-feel and color-scheme changes can change fonts and hints, so both trigger a full
    // rebuild.
    getApplication().messageBus.connect(parentDisposable).run {
      subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
    }

    // The two registry keys come from the string table. A change to either one triggers a full
    // rebuild.
    Registry.get(decryptString(-1731711469, 1731710028, salt)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, parentDisposable)
    Registry.get(decryptString(-1731711470, 1731721967, salt)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, parentDisposable)

    if (!O.N()) {
      UnattendedHostSession.M(UnattendedHostSession.p() + 1)
    }
  }

  // Keys already delivered, whether in a full set or on demand. sendMetricsIfNotYet skips these.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys waiting for the single pending EDT task. The set is non-empty only while that task is
  // queued.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Does nothing unless a registry flag is on. It then builds a key from the font and hints of the
  // given Graphics2D, but only for three families, and queues that key.
  override fun onMisSizedTextRendering(
    session: RemoteControlSession,
    g: Graphics2D,
  ) {
    val salt = 72297951116259L.toInt()
    if (!Registry.`is`(decryptString(-766634307, 766610894, salt), false)) return

    val ff = g.font
    // The families are matched against table strings. For any other family the when returns from
    // the method, so nothing is queued.
    val fontType: FontType = when (ff.family) {
      decryptString(-766634366, 766619324, salt) -> FontType.UI
      decryptString(-766634368, 766623118, salt) -> FontType.Editor
      decryptString(-766634365, 766618065, salt) -> FontType.Monospaced
      else -> return
    }
    val fontStyle = ff.style
    val fontSize = ff.size2D
    // This is the same scaleX value captureMetrics stores, so keys from both paths can match.
    val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antialiasingHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)
    val antialiasingLxHint = textAntiAliasingHintToLx(antialiasingHint)
    val fractionalHint = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)
    val fractionalLxHint = fractionalMetricsEnabled(fractionalHint)
    val key = FontMetricsKey(
      fontType = fontType,
      style = fontStyle,
      fontSize = fontSize,
      monitorScale = monitorScale,
      antiAliasing = antialiasingLxHint,
      fractionalMetrics = fractionalLxHint
    )

    // Only the first newly scheduled key posts the sending task; later keys join the same batch
    val wasEmpty = scheduledMetricsKeys.isEmpty()
    // add returns false for a duplicate. For example, A arrives on an empty set and posts the
    // task; B then joins the same batch. A repeated A changes nothing, and the task sends A and B
    // and then clears the set.
    if (scheduledMetricsKeys.add(key) && wasEmpty) {
      SwingUtilities.invokeLater {
        // The live set is passed and cleared only after the send, so the keys stay scheduled while
        // they are processed.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // Rebuilds a font from each unsent key, captures its metrics at the key's own scale and hints,
  // and fires all of them as one batch.
  private fun sendMetricsIfNotYet(
    session: RemoteControlSession,
    keys: Collection<FontMetricsKey>
  ) {
    val salt = 128011670470832L.toInt()
    val fontMetrics = mutableListOf<FontMetrics>()

    for (key in keys) {
      // add marks the key as sent before it is captured, and returns false for keys that were
      // already sent.
      if (sentMetricsKeys.add(key)) {
        val font = when (key.fontType) {
          // UI and monospaced fonts are derived from UIManager fonts. Editor fonts use a table
          // family name with the global scheme's subfamilies.
          FontType.UI -> UIManager.getFont(decryptString(-170201644, 170208773, salt)).deriveFont(key.style, key.fontSize)
          FontType.Editor -> {
            val editorPrefs = EditorColorsManager.getInstance().globalScheme.fontPreferences
            FontFamilyService.getFont(decryptString(-170201645, 170215133, salt), editorPrefs.regularSubFamily, editorPrefs.boldSubFamily, key.style, key.fontSize)
          }
          FontType.Monospaced -> UIManager.getFont(decryptString(-170201641, 170207098, salt)).deriveFont(key.style, key.fontSize)
        }
        // The stored factor is used on both axes: 1.5 gives a uniform 1.5 scale.
        val monitorScale = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
        val antiAliasingHint = key.antiAliasing.toAwtHint()
        val fractionalMetricsHint = key.fractionalMetrics.fractionalMetricsAwtHint()

        val metrics = captureMetrics(key.fontType, font!!, key.style, key.fontSize, monitorScale!!, antiAliasingHint, fractionalMetricsHint)
        logger.info(decryptString(-170201642, 170204719, salt) + key)
        fontMetrics.add(metrics)
      } else if (logger.isDebugEnabled) {
        logger.debug(decryptString(-170201639, 170215447, salt) + key + decryptString(-170201640, -170212475, salt), null)
      }
    }

    // No event is fired when every key had already been sent.
    if (fontMetrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(fontMetrics)
    }
  }

  // For each scale, adds one core entry with the hints of its own type, then extra entries for
  // other hint pairs. Because && binds tighter than ||, Monospaced always gets one entry. UI gets
  // two when the FM hints differ. Editor with both hint kinds differing gets three: (editorAA,
  // editorFM), (uiAA, uiFM) and (uiAA, editorFM).
  private fun captureMetricsForScales(
    scales: List<Double>,
    editorAAHint: Any,
    uiAAHint: Any,
    editorFMHint: Any,
    uiFMHint: Any,
    fontType: FontType,
    font: Font,
    style: Int,
    size: Float
  ): List<FontMetrics> {
    return buildList {
      for (scale in scales) {
        val monitorScale =
          AffineTransform.getScaleInstance(scale, scale)!!

        val aa = if (fontType == FontType.Editor) editorAAHint else uiAAHint
        val fm = if (fontType == FontType.Editor) editorFMHint else uiFMHint

        // core metrics
        add(captureMetrics(fontType, font, style, size, monitorScale, aa, fm))

        // extra variants
        if (fontType != FontType.Monospaced && editorFMHint != uiFMHint ||
            fontType == FontType.Editor && editorAAHint != uiAAHint)
          // For Editor this is the pure UI pair. For UI it keeps the UI antialiasing and uses the
          // editor FM hint.
          add(captureMetrics(fontType, font, style, size, monitorScale, uiAAHint, if (fontType == FontType.Editor) uiFMHint else editorFMHint))

        if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint)
          add(captureMetrics(fontType, font, style, size, monitorScale, uiAAHint, editorFMHint))
      }
    }
  }


  // Runs only when a registry flag is on. It publishes the full set and then resets
  // sentMetricsKeys to exactly its keys, so keys sent earlier on demand can be sent again.
  private fun updateFontMetrics(session: RemoteControlSession) {
    val shouldSendFontMetrics = Registry.`is`(decryptString(2071548213, -2071537435, 101067098881118L.toInt()), false)
    if (!shouldSendFontMetrics) {
      return
    }

    val textRenderingProperties = getTextRenderingProperties()
    session.textRenderingProperties.set(textRenderingProperties)
    sentMetricsKeys.clear()
    for (fontMetrics in textRenderingProperties.fontMetrics) {
      sentMetricsKeys.add(fontMetrics.key)
    }
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // There are 45 slots, the same size as decryptedStrings, indexed in decoding order.
      val strings = arrayOfNulls<String>(45)
      var count = 0
      // Two packed segments: data, length of the first chunk, xor base
      for ((data, firstChunkLength, xorBase) in listOf(Triple("", 70, 21), Triple("", 2, 16))) {
        var position = 0
        var chunkLength = firstChunkLength
        while (true) {
          val chars = data.substring(position, position + chunkLength).toCharArray()
          var index = 0
          do {
            val mask = when (index % 7) { 0 -> 108; 1 -> 104; 2 -> 90; 3 -> 75; 4 -> 94; 5 -> 31; else -> 8 }
            chars[index] = (chars[index].code xor (xorBase xor mask)).toChar()
            index++
          } while (index < chars.size)
          // count keeps growing across segments, so the second segment's strings follow the first
          // segment's.
          strings[count++] = String(chars).intern()
          position += chunkLength
          if (position >= data.length) break
          chunkLength = data[position].code
          position++
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    // Decodes an entry of the packed string table and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The table index is the low 16 bits of id XOR salt XOR a fixed constant.
      val index = (id xor salt xor 0xffffad41.toInt()) and 0xffff
      // A cached result is returned, so decoding happens once per index.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The offset is chosen by the low byte of the still-encoded first char, through a 256-entry
      // lookup.
      val offset = when (chars[0].code and 0xff) {
        0 -> 92; 1 -> 113; 2 -> 212; 3 -> 133; 4 -> 9; 5 -> 151; 6 -> 138; 7 -> 8
        8 -> 98; 9 -> 78; 10 -> 103; 11 -> 70; 12 -> 51; 13 -> 214; 14 -> 39; 15 -> 112
        16 -> 22; 17 -> 84; 18 -> 85; 19 -> 201; 20 -> 6; 21 -> 164; 22 -> 249; 23 -> 61
        24 -> 44; 25 -> 56; 26 -> 60; 27 -> 131; 28 -> 26; 29 -> 82; 30 -> 48; 31 -> 127
        32 -> 162; 33 -> 182; 34 -> 145; 35 -> 114; 36 -> 67; 37 -> 178; 38 -> 116; 39 -> 41
        40 -> 123; 41 -> 193; 42 -> 218; 43 -> 168; 44 -> 189; 45 -> 233; 46 -> 242; 47 -> 170
        48 -> 166; 49 -> 105; 50 -> 208; 51 -> 173; 52 -> 226; 53 -> 219; 54 -> 49; 55 -> 87
        56 -> 95; 57 -> 135; 58 -> 199; 59 -> 251; 60 -> 75; 61 -> 50; 62 -> 100; 63 -> 206
        64 -> 47; 65 -> 97; 66 -> 150; 67 -> 18; 68 -> 76; 69 -> 58; 70 -> 161; 71 -> 228
        72 -> 118; 73 -> 96; 74 -> 124; 75 -> 202; 76 -> 120; 77 -> 106; 78 -> 1; 79 -> 93
        80 -> 185; 81 -> 109; 82 -> 139; 83 -> 10; 84 -> 53; 85 -> 136; 86 -> 239; 87 -> 204
        88 -> 64; 89 -> 46; 90 -> 203; 91 -> 128; 92 -> 43; 93 -> 52; 94 -> 89; 95 -> 253
        96 -> 147; 97 -> 149; 98 -> 4; 99 -> 2; 100 -> 174; 101 -> 160; 102 -> 31; 103 -> 247
        104 -> 181; 105 -> 59; 106 -> 252; 107 -> 125; 108 -> 146; 109 -> 148; 110 -> 101; 111 -> 63
        112 -> 152; 113 -> 72; 114 -> 177; 115 -> 165; 116 -> 245; 117 -> 192; 118 -> 121; 119 -> 153
        120 -> 57; 121 -> 104; 122 -> 216; 123 -> 86; 124 -> 154; 125 -> 35; 126 -> 209; 127 -> 62
        128 -> 129; 129 -> 65; 130 -> 238; 131 -> 244; 132 -> 237; 133 -> 232; 134 -> 234; 135 -> 250
        136 -> 197; 137 -> 107; 138 -> 7; 139 -> 241; 140 -> 115; 141 -> 130; 142 -> 195; 143 -> 231
        144 -> 217; 145 -> 198; 146 -> 71; 147 -> 79; 148 -> 74; 149 -> 163; 150 -> 243; 151 -> 225
        152 -> 188; 153 -> 37; 154 -> 186; 155 -> 34; 156 -> 13; 157 -> 140; 158 -> 19; 159 -> 235
        160 -> 88; 161 -> 99; 162 -> 30; 163 -> 200; 164 -> 240; 165 -> 207; 166 -> 224; 167 -> 77
        168 -> 190; 169 -> 137; 170 -> 156; 171 -> 69; 172 -> 16; 173 -> 20; 174 -> 194; 175 -> 191
        176 -> 141; 177 -> 55; 178 -> 102; 179 -> 110; 180 -> 111; 181 -> 15; 182 -> 158; 183 -> 94
        184 -> 66; 185 -> 32; 186 -> 143; 187 -> 23; 188 -> 167; 189 -> 14; 190 -> 33; 191 -> 213
        192 -> 248; 193 -> 90; 194 -> 236; 195 -> 176; 196 -> 73; 197 -> 11; 198 -> 175; 199 -> 155
        200 -> 45; 201 -> 5; 202 -> 80; 203 -> 172; 204 -> 91; 205 -> 221; 206 -> 29; 207 -> 187
        208 -> 230; 209 -> 210; 210 -> 205; 211 -> 28; 212 -> 83; 213 -> 119; 214 -> 183; 215 -> 179
        216 -> 229; 217 -> 54; 218 -> 40; 219 -> 122; 220 -> 134; 221 -> 142; 222 -> 246; 223 -> 24
        224 -> 17; 225 -> 159; 226 -> 222; 227 -> 3; 228 -> 132; 229 -> 227; 230 -> 223; 231 -> 211
        232 -> 12; 233 -> 255; 234 -> 25; 235 -> 171; 236 -> 254; 237 -> 81; 238 -> 144; 239 -> 196
        240 -> 157; 241 -> 126; 242 -> 68; 243 -> 36; 244 -> 169; 245 -> 27; 246 -> 180; 247 -> 184
        248 -> 38; 249 -> 42; 250 -> 215; 251 -> 220; 252 -> 108; 253 -> 0; 254 -> 21; else -> 117
      }
      // Two 8-bit running keys come from the low byte and the second byte of seed XOR salt, minus
      // the offset and wrapped into 0 to 255.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys. After each char, its key is rotated right by 3
      // within 8 bits and XORed with the decoded char, so each char depends on the earlier decoded
      // chars of the same parity. For example, a key of 0x01 rotates to 0x20.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls return the same instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}

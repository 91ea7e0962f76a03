/*
 * Turns Swing component state into properties of the remote UI model's Be controls: visibility,
 * enabled and focus flags, tooltips, margins, borders, size limits and label text with mnemonics.
 * Converters call the BeControl extensions, which read a JComponent and either set properties on
 * the receiver or return the control produced by the withMargin, withBorder or size builders, so
 * callers must keep the returned value. Border and size conversion depend on the
 * BeConversionContext the caller passes in. It also dispatches synthetic clicks through the IDE
 * event queue and checks whether a component sits in a modal or settings-like window. Strings used
 * by these checks come from a table built in init and decoded on demand by decodeString, which
 * caches each result.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

@Suppress("HardCodedStringLiteral", "SpellCheckingInspection")
object ComponentConverterUtil {

  /**
   * Copies the four basic state values from the component; a hidden component maps to
   * invisibleState, so a caller can pick another ControlVisibility than Hidden for invisible Swing
   * components.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Only the component's own isVisible flag is read, not its parents', so a visible child of a
   * hidden panel still reports Visible.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    if (!isVisible) {
      return invisibleState
    }

    return ControlVisibility.Visible
  }

  /**
   * True only when all four sides are exactly zero; negative insets count as non-empty.
   */
  fun Insets.isEmpty(): Boolean =
    left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Returns the receiver unchanged for all-zero insets, so no zero margin is added. JBInsets are
   * passed through BeUtil.descale side by side, while plain Insets are copied as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) {
      return this
    }
    val margin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(BeUtil.descale(insets.left),
                              BeUtil.descale(insets.top),
                              BeUtil.descale(insets.right),
                              BeUtil.descale(insets.bottom))
    }
    else {
      BeMarginsBuilder.margin(insets.left,
                              insets.top,
                              insets.right,
                              insets.bottom)
    }
    return withMargin(margin)
  }

  /**
   * Unlike withMargin(Insets), this neither skips empty insets nor descales; the four values are
   * copied as given, which is how titled border outside insets are sent.
   */
  fun Insets.toBeMargin(): BeMargin =
    BeMarginsBuilder.margin(left, top, right, bottom)

  /**
   * Creates a label with the constructor argument false and sets its text to the receiver string.
   */
  fun String.toBeLabel(): BeLabel = BeLabel(false).also {
    it.text.set(this)
  }

  /**
   * Borders are skipped for action toolbars and editor components in every context, for trees only
   * in the scroll pane context, and for any other invisible component only in the tree grid
   * context.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean =
    this is ActionToolbar || this is EditorComponentImpl || when (this) {
      is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
      else -> !isVisible && conversionContext == BeConversionContext.TREE_GRID
    }

  /**
   * Returns the receiver when the component is excluded by doNotConvertBorder or has no border.
   * Other borders become margins from their insets for this component, through withMargin(Insets),
   * so empty insets add nothing and JBInsets get descaled.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) {
      return this
    }

    val border = component.border ?: return this

    // A titled border keeps its title, its left inside inset and its outside insets as a
    // BeTitledBorder instead of a plain margin.
    return when (border) {
      is IdeaTitledBorder ->
        withBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
      is NamedBorder -> when (border.name) {
        // Both status bar widget border names leave the control without any margin; any other
        // border name falls through to its insets.
        JBUI.CurrentTheme.StatusBar.Widget.borderName() ->
          this
        JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() ->
          this
        else ->
          withMargin(border.getBorderInsets(component))
      }
      else -> withMargin(border.getBorderInsets(component))
    }
  }

  /**
   * Only the popup and tree grid contexts carry size constraints; every other context returns the
   * control with no size set.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean =
    when (this) {
      BeConversionContext.POPUP -> true
      BeConversionContext.TREE_GRID -> true
      else -> false
    }

  /**
   * A size is copied only when it was set explicitly on the component and both width and height
   * are positive, so an unset default or a preferred size of 0x20 is skipped. Preferred, maximum
   * and minimum sizes are applied in that order, each to the control returned by the previous
   * step, and values are passed as the component reports them, without descaling.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    fun Dimension.isNotEmpty(): Boolean = width > 0 && height > 0

    if (conversionContext.shouldConvertSizeConstraints()) {
      var resultControl = this
      if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
        resultControl = resultControl.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
      }
      if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
        resultControl = resultControl.withMaxSize(component.maximumSize.width, component.maximumSize.height)
      }
      if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
        resultControl = resultControl.withMinSize(component.minimumSize.width, component.minimumSize.height)
      }
      return resultControl
    }
    else {
      return this
    }
  }

  @Suppress("UnstableApiUsage")
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    // Mnemonic processing runs first because it also sets shortcutIndex on the receiver before any
    // text is stored.
    val processedText = processMnemonic(text, mnemonicIndex)
    // Rich text gets the foreground only when it is a custom color; other BeAbstractText kinds are
    // not matched here and receive no text.
    when (this) {
      is BeRichText -> this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(processedText)
    }
  }

  /**
   * Null text becomes an empty string. Text that begins, ignoring case, with a prefix taken from
   * the string table is returned untouched and shortcutIndex is not changed.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    var resultText = text ?: ""
    val skipProcessing = resultText.startsWith(decodeString(-928574104, -928546839, 928576532), true)
    if (skipProcessing) {
      return resultText
    }

    // With a caller index of 2, shortcutIndex becomes 2 and the text goes through
    // UIUtil.removeMnemonic; with the default -1, the index is looked up by
    // UIUtil.getDisplayMnemonicIndex and the text is returned as it came in.
    val processedMnemonicIndex = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(resultText) else mnemonicIndex

    val removeMnemonic = mnemonicIndex >= 0
    if (removeMnemonic) {
      resultText = UIUtil.removeMnemonic(resultText)
    }

    shortcutIndex.set(processedMnemonicIndex)
    return resultText
  }

  /**
   * Colors that implement UIResource map to null, meaning no custom foreground; other colors pass
   * through and null stays null.
   */
  internal fun Color?.getCustomForeground(): Color? =
    if (this is UIResource) {
      null
    }
    else {
      this
    }

  /**
   * Prefers controlId; when it is empty, falls back to the string form of dataId, and to an empty
   * string when dataId holds no value.
   */
  internal fun BeControl.getControlOrDataId(): String =
    if (controlId.value.isEmpty()) {
      dataId.valueOrNull?.toString() ?: ""
    }
    else {
      controlId.value
    }

  /**
   * The click lands at the center of bounds, or at 0,0 when bounds is null, in the component's own
   * coordinates. The event presses the left button with its down mask, is not a popup trigger,
   * carries clickCount as given, for example 2 for a double click, and is handed to
   * IdeEventQueue.dispatchEvent.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val center = bounds?.getCenter() ?: Point()
    // the event time is supplied by a method that is looked up at runtime
    val arguments = ReflectiveCalls.arguments()
    val eventTimeMethod = ReflectiveCalls.resolveMethod(-6565426776906709739L, 28440920958251L)
    // An exception raised inside the reflectively called method is unwrapped, so the caller sees
    // the original exception rather than InvocationTargetException.
    val eventTime = try {
      eventTimeMethod.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val event = ClickListener.SyntheticClickEvent(
      this,
      eventTime,
      InputEvent.BUTTON1_DOWN_MASK,
      center.x,
      center.y,
      clickCount,
      false,
      MouseEvent.BUTTON1
    )
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /**
   * A null component or one without a window ancestor gives false. Otherwise true when the window
   * or an owner up its chain is a modal dialog, when its root pane marks it as the settings host
   * window, or when its root pane holds any non-null value for a client property whose key comes
   * from the string table.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) {
      return false
    }

    val window = SwingUtilities.getWindowAncestor(component) ?: return false

    return when {
      isWindowOrItsAncestorModal(window) ->
        true
      // The settings host property must equal true; any other value falls through to the next
      // check.
      window is RootPaneContainer &&
      window.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true ->
        true
      (window as? RootPaneContainer)?.rootPane?.getClientProperty(decodeString(-1141434405, 1141423700, 1141438117)) != null ->
        true
      else ->
        false
    }
  }

  /**
   * Walks the owner chain recursively, so a non-modal window owned by a modal dialog also counts
   * as modal; the walk ends at a window with no owner.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) {
      return true
    }
    val owner = window.owner
    return owner != null && isWindowOrItsAncestorModal(owner)
  }

  /**
   * Filled once in init with 20 slots; decodeString reads an entry by index and never changes it.
   */
  private val encodedStrings: Array<String?>

  /**
   * Cache with the same indexes as encodedStrings; a slot stays null until decodeString first
   * decodes that entry.
   */
  private val decodedStrings: Array<String?>

  // Builds the table of encoded strings read by decodeString
  init {
    val encodedStringVals = arrayOfNulls<String>(20)
    var encodedStringsIndex = 0

    var encodedStringsSource = ""
    var encodedStringsSourceSize = encodedStringsSource.length
    var encodedStringLength = 6
    var start = -1
    var xorIndex = 28
    var secondSource = false
    while (true) {
      start++
      val chrs = encodedStringsSource.substring(start, start + encodedStringLength).toCharArray()
      var k = 0
      do {
        val encoder = when (k % 7) {
          0 -> 34
          1 -> 66
          2 -> 110
          3 -> 20
          4 -> 105
          5 -> 110
          else -> 112
        }
        // Each character is XORed with xorIndex combined with a key that repeats every seven
        // characters.
        chrs[k] = (chrs[k].code xor (xorIndex xor encoder)).toChar()
        k++
      }
      while (k < chrs.size)
      encodedStringVals[encodedStringsIndex++] = String(chrs).intern()
      start += encodedStringLength
      // While the source has characters left, the character after an entry gives the length of the
      // next one; once it is used up, a second source with its own first length and xorIndex is
      // read, and the loop ends after that.
      if (start < encodedStringsSourceSize) {
        encodedStringLength = encodedStringsSource[start].code
        continue
      }
      if (secondSource) {
        break
      }
      encodedStringsSource = ""
      encodedStringsSourceSize = encodedStringsSource.length
      encodedStringLength = 33
      start = -1
      xorIndex = 115
      secondSource = true
    }
    encodedStrings = encodedStringVals
    decodedStrings = arrayOfNulls(20)
  }

  // Decodes an entry of the encoded string table once and caches the result
  private fun decodeString(key: Int, seed: Int, id: Int): String {
    // The table index comes from the low 16 bits of key xor id xor a fixed constant, and mask1
    // from id xor seed, so all three arguments are needed to select and decode one entry.
    val mask1 = id xor seed
    val encodedIndex = (key xor id xor 0xffffe16c.toInt()) and 0xffff
    if (decodedStrings[encodedIndex] == null) {
      val encoded = encodedStrings[encodedIndex]!!.toCharArray()
      // The low byte of the entry's first character selects the mask from this fixed lookup.
      val mask = when (encoded[0].code and 0xff) {
          0 -> 90
          1 -> 202
          2 -> 68
          3 -> 216
          4 -> 76
          5 -> 12
          6 -> 213
          7 -> 63
          8 -> 155
          9 -> 209
          10 -> 225
          11 -> 212
          12 -> 108
          13 -> 239
          14 -> 150
          15 -> 122
          16 -> 134
          17 -> 67
          18 -> 87
          19 -> 2
          20 -> 114
          21 -> 204
          22 -> 29
          23 -> 198
          24 -> 82
          25 -> 151
          26 -> 97
          27 -> 9
          28 -> 17
          29 -> 218
          30 -> 219
          31 -> 255
          32 -> 31
          33 -> 149
          34 -> 107
          35 -> 83
          36 -> 234
          37 -> 249
          38 -> 143
          39 -> 106
          40 -> 181
          41 -> 72
          42 -> 53
          43 -> 147
          44 -> 211
          45 -> 206
          46 -> 91
          47 -> 224
          48 -> 208
          49 -> 81
          50 -> 246
          51 -> 41
          52 -> 59
          53 -> 148
          54 -> 55
          55 -> 141
          56 -> 130
          57 -> 125
          58 -> 146
          59 -> 88
          60 -> 140
          61 -> 33
          62 -> 102
          63 -> 177
          64 -> 223
          65 -> 7
          66 -> 176
          67 -> 205
          68 -> 165
          69 -> 201
          70 -> 42
          71 -> 104
          72 -> 21
          73 -> 50
          74 -> 4
          75 -> 35
          76 -> 230
          77 -> 3
          78 -> 164
          79 -> 144
          80 -> 232
          81 -> 215
          82 -> 27
          83 -> 252
          84 -> 248
          85 -> 244
          86 -> 65
          87 -> 13
          88 -> 142
          89 -> 157
          90 -> 40
          91 -> 22
          92 -> 245
          93 -> 129
          94 -> 75
          95 -> 111
          96 -> 240
          97 -> 0
          98 -> 227
          99 -> 145
          100 -> 166
          101 -> 115
          102 -> 191
          103 -> 1
          104 -> 133
          105 -> 169
          106 -> 8
          107 -> 92
          108 -> 136
          109 -> 73
          110 -> 179
          111 -> 193
          112 -> 228
          113 -> 105
          114 -> 187
          115 -> 37
          116 -> 128
          117 -> 24
          118 -> 58
          119 -> 69
          120 -> 171
          121 -> 25
          122 -> 51
          123 -> 112
          124 -> 52
          125 -> 175
          126 -> 242
          127 -> 131
          128 -> 195
          129 -> 135
          130 -> 123
          131 -> 57
          132 -> 241
          133 -> 74
          134 -> 60
          135 -> 26
          136 -> 116
          137 -> 199
          138 -> 94
          139 -> 162
          140 -> 109
          141 -> 253
          142 -> 160
          143 -> 45
          144 -> 36
          145 -> 19
          146 -> 192
          147 -> 34
          148 -> 226
          149 -> 173
          150 -> 188
          151 -> 190
          152 -> 89
          153 -> 10
          154 -> 210
          155 -> 178
          156 -> 247
          157 -> 103
          158 -> 197
          159 -> 138
          160 -> 235
          161 -> 56
          162 -> 86
          163 -> 96
          164 -> 98
          165 -> 99
          166 -> 174
          167 -> 93
          168 -> 84
          169 -> 159
          170 -> 30
          171 -> 180
          172 -> 207
          173 -> 118
          174 -> 126
          175 -> 11
          176 -> 14
          177 -> 85
          178 -> 214
          179 -> 66
          180 -> 119
          181 -> 243
          182 -> 15
          183 -> 137
          184 -> 124
          185 -> 170
          186 -> 47
          187 -> 183
          188 -> 153
          189 -> 110
          190 -> 233
          191 -> 95
          192 -> 6
          193 -> 79
          194 -> 251
          195 -> 48
          196 -> 39
          197 -> 80
          198 -> 46
          199 -> 132
          200 -> 120
          201 -> 20
          202 -> 61
          203 -> 161
          204 -> 139
          205 -> 23
          206 -> 5
          207 -> 101
          208 -> 28
          209 -> 167
          210 -> 62
          211 -> 194
          212 -> 117
          213 -> 121
          214 -> 32
          215 -> 254
          216 -> 78
          217 -> 16
          218 -> 229
          219 -> 43
          220 -> 18
          221 -> 70
          222 -> 238
          223 -> 221
          224 -> 152
          225 -> 100
          226 -> 172
          227 -> 54
          228 -> 203
          229 -> 49
          230 -> 44
          231 -> 156
          232 -> 186
          233 -> 64
          234 -> 217
          235 -> 168
          236 -> 154
          237 -> 127
          238 -> 163
          239 -> 38
          240 -> 237
          241 -> 220
          242 -> 185
          243 -> 77
          244 -> 71
          245 -> 236
          246 -> 222
          247 -> 250
          248 -> 196
          249 -> 158
          250 -> 184
          251 -> 182
          252 -> 113
          253 -> 231
          254 -> 189
          else -> 200
      }
      // Two starting keys come from the low byte and the next byte of mask1, each minus mask and
      // wrapped into 0..255; for example a low byte of 10 with mask 20 gives -10, which becomes
      // 246.
      var r1 = (mask1 and 0xff) - mask
      if (r1 < 0) {
        r1 += 256
      }
      var r2 = ((mask1 and 0xffff) ushr 8) - mask
      if (r2 < 0) {
        r2 += 256
      }
      // Even positions use r1 and odd positions r2; after each character its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so 1 rotates to 32 before the
      // XOR, and each output depends on the earlier characters of the same parity.
      for (i in encoded.indices) {
        if (i % 2 == 0) {
          encoded[i] = (encoded[i].code xor r1).toChar()
          r1 = (((r1 ushr 3) or (r1 shl 5)) xor encoded[i].code) and 0xff
        }
        else {
          encoded[i] = (encoded[i].code xor r2).toChar()
          r2 = (((r2 ushr 3) or (r2 shl 5)) xor encoded[i].code) and 0xff
        }
      }
      // The interned result is stored, so later calls with the same index return it without
      // decoding again.
      decodedStrings[encodedIndex] = encoded.concatToString().intern()
    }
    return decodedStrings[encodedIndex]!!
  }
}

/*
 * Shows a toolbar item that places an icon, a status label and a host name label side by side and
 * behaves like an action button. The constructor copies text, icon and status from the given
 * Presentation, and a property listener keeps the labels in step with later changes. Mouse events
 * set rollover and pressed flags. getPopState turns these flags into a button state that picks the
 * painted background. A left-button release while hovering runs the action through the action
 * manager. Some string literals are stored encoded, and the companion's decryptString restores
 * them on demand.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

class HostLabelDropdown(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation
) : JPanel(), ActionButtonComponent {

  /**
   * True while hostLabel is a child of this panel. updateShowState compares against it so the
   * label is added or removed only on a real change, and getBackgroundColor uses it to drop the
   * hover background.
   */
  @Suppress("UnstableApiUsage")
  private var _shouldShow = true

  /**
   * Each label passes its mouse events to fixHoveringOnMainToolbar, so hovering or clicking a
   * label can count as hovering or clicking the whole item.
   */
  @Suppress("UnstableApiUsage")
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  
  @Suppress("UnstableApiUsage")
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  
  /**
   * Used for painting and UI updates only when the new UI is off.
   */
  private val look = ActionButtonLook.SYSTEM_LOOK
  /**
   * Set in processMouseEvent; getPopState combines these two flags with the enabled and focus
   * state.
   */
  private var myRollover = false
  private var myMouseDown = false

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // The panel is focusable only while a screen reader is active; once focused, getPopState
    // reports SELECTED.
    isFocusable = ScreenReader.isActive()
    // Enables mouse events on the panel, so processMouseEvent is called even though no listener is
    // registered.
    enableEvents(MouseEvent.MOUSE_EVENT_MASK.toLong())
    
    // Update the labels with presentation data
    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    // A status is applied only if the presentation already holds one under STATUS_KEY; the pair is
    // split into kind and status.
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, status) ->
      statusLabel.updateStatus(kind, status)
    }
    
    // Add property change listener to keep labels in sync with presentation changes
    presentation.addPropertyChangeListener { evt ->
      if (evt.propertyName == decryptString(-1029425921, 1029420450, 1029433681)) {
        (evt.newValue as? String)?.let { updatedText -> text = updatedText }
      } else if (evt.propertyName == decryptString(-1029425922, -1029438790, 1029433681)) {
        // Unlike the text and icon branches, a null or non-String value here still reaches
        // updateToolTipText and clears the tooltip.
        updateToolTipText(evt.newValue as? String)
      } else if (evt.propertyName == decryptString(-1029425923, -1029430217, 1029433681)) {
        (evt.newValue as? Icon)?.let { updatedIcon -> iconLabel.icon = updatedIcon }
      } else if (evt.propertyName == UnattendedHostMenuLabelAction.STATUS_KEY.toString()) {
        (evt.newValue as? StatusLabelUpdate)?.let { (kind, status) -> statusLabel.updateStatus(kind, status) }
      }
    }

    // At this point both flags are false and the panel is not the focus owner. The state is
    // therefore NORMAL, and the theme's named color is used.
    background = getBackgroundColor()

    // Child order sets the left-to-right layout. updateShowState re-adds hostLabel at the end,
    // which keeps it last.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  /**
   * Setting this routes through updateToolTipText, which targets the panel itself.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  /**
   * The child's event is re-dispatched to this panel's processMouseEvent only when place equals
   * the decoded place name. In any other place, the labels handle their own events.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != decryptString(-1247032391, -1247042083, 1247024669)) {
      return
    }

    processMouseEvent(e)
  }
  
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    } else {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }
    _shouldShow = shouldShow
  }

  /**
   * In the new UI this draws a rounded hover shape. In the old UI it delegates to the system
   * button look, which reads getPopState.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Nothing is drawn in the NORMAL state, and because the panel is not opaque, the idle item
    // shows its parent's background.
    if (getPopState() == ActionButtonComponent.NORMAL) {
      return
    }
    val bounds = Rectangle(size)
    // A null color, returned while hovering or pressing with the host label hidden, also skips
    // painting.
    val bg = getBackgroundColor() ?: return
    // Hints and color are set on a copy of the Graphics, which is disposed in finally, so later
    // painting is not affected.
    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2d.color = bg
      g2d.fill(RoundRectangle2D.Float(bounds.x.toFloat(), bounds.y.toFloat(), bounds.width.toFloat(), bounds.height.toFloat(), arc, arc))
    }
    finally {
      g2d.dispose()
    }
  }

  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      // look is still null while the JPanel constructor runs
      look?.updateUI()
    }
  }

  /**
   * With IDE help tooltips disabled, the plain Swing tooltip is set. Otherwise any earlier
   * HelpTooltip is disposed, and a new one is installed only for a non-empty description.
   */
  private fun updateToolTipText(@Nls description: String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = description
    }
    else {
      HelpTooltip.dispose(this)
      if (description != null && description.isNotEmpty()) {
        HelpTooltip().setDescription(description).installOn(this)
      }
    }
  }

  /**
   * Only an unmodified left-button event passes. For example, a right click reports BUTTON3 and is
   * skipped, and so is any event with the meta modifier.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }

    return e.button != MouseEvent.BUTTON1
  }

  /**
   * Builds a toolbar event from this component's data context, then stops if the panel is
   * disabled. Only when performWithActionCallbacks reports the action as performed is the click
   * recorded for statistics and the enclosing toolbar asked to refresh.
   */
  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled) {
      return
    }
    val manager = event.actionManager as ActionManagerEx
    val result = manager.performWithActionCallbacks(action, event) { actionPerformed(event) }
    if (!result.isPerformed) {
      return
    }

    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }
    
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * Swing's listener dispatch runs first, and a consumed event goes no further.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed) {
      return
    }

    val skip = checkSkipPressForEvent(e)

    // The action fires only if the pointer is still over the item. Pressing, dragging off and
    // releasing therefore cancels the click.
    fun release() {
      if (skip) return
      if (!isEnabled) return
      myMouseDown = false
      if (myRollover) {
        performAction(e)
      }
      repaint()
    }

    when (e.id) {
      // A press marks the item as held down only for an enabled, unmodified left click.
      MouseEvent.MOUSE_PRESSED -> {
        if (skip) return
        if (!isEnabled) return
        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> release()

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * The width follows the laid-out labels, while the height is fixed to the toolbar's default
   * minimum button height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * The cases are checked in order, so a disabled item never reports PUSHED or POPPED but can
   * still report SELECTED.
   */
  override fun getPopState(): Int = when {
    myRollover && myMouseDown && isEnabled -> ActionButtonComponent.PUSHED
    myRollover && isEnabled -> ActionButtonComponent.POPPED
    isFocusOwner -> ActionButtonComponent.SELECTED
    else -> ActionButtonComponent.NORMAL
  }

  /**
   * Hover and pressed states use the header background for that state, or null when the host label
   * is hidden. Every other state uses a theme color looked up by a decoded key, falling back to
   * the foreground color.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> {
        if (!_shouldShow) {
          null
        } else {
          getHeaderBackgroundColor(this, getPopState())
        }
      }

      else -> JBColor.namedColor(decryptString(-1832032900, 1832047231, 1832040661), JBColor.foreground())
    }
  }

  @Suppress("UnstableApiUsage")
  private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  companion object {
    // decryptString indexes this table with the low byte of an encoded string's first character.
    // The result is an offset subtracted from both of that string's keys.
    private val lookupTable: IntArray = intArrayOf(55, 158, 76, 176, 148, 150, 203, 248, 37, 236,
        229, 106, 130, 142, 219, 228, 234, 194, 215, 191,
        50, 96, 165, 89, 195, 109, 151, 53, 34, 100,
        85, 128, 159, 64, 108, 23, 119, 181, 59, 33,
        184, 249, 200, 251, 83, 245, 88, 218, 138, 124,
        198, 69, 212, 167, 2, 232, 25, 9, 161, 145,
        82, 240, 202, 185, 206, 94, 155, 188, 174, 127,
        66, 125, 3, 123, 15, 179, 190, 146, 214, 42,
        143, 14, 152, 73, 201, 81, 39, 47, 183, 186,
        18, 62, 178, 244, 78, 137, 147, 115, 99, 74,
        105, 72, 10, 226, 11, 144, 134, 162, 204, 253,
        84, 26, 51, 154, 93, 4, 129, 71, 16, 217,
        17, 247, 8, 101, 121, 227, 192, 19, 222, 38,
        255, 52, 107, 233, 79, 243, 242, 77, 187, 65,
        12, 0, 21, 57, 48, 168, 182, 36, 140, 189,
        13, 225, 213, 163, 223, 104, 28, 250, 254, 231,
        27, 86, 209, 113, 193, 235, 175, 61, 87, 92,
        45, 43, 164, 120, 230, 208, 60, 114, 170, 199,
        67, 7, 80, 241, 169, 136, 98, 31, 157, 63,
        112, 216, 149, 205, 75, 68, 44, 1, 70, 49,
        58, 95, 32, 46, 40, 239, 238, 6, 20, 30,
        111, 110, 29, 166, 102, 196, 135, 210, 103, 54,
        252, 237, 117, 5, 220, 197, 132, 131, 172, 97,
        24, 22, 224, 177, 133, 211, 246, 207, 90, 139,
        141, 41, 116, 221, 171, 35, 153, 173, 156, 180,
        160, 56, 126, 122, 118, 91)

    // Per-position masks for unpacking, reused every seven characters.
    private val chunkMasks: IntArray = intArrayOf(124, 90, 35, 104, 12, 44, 27)

    private val encryptedStrings: Array<String?>
    // Filled lazily, one slot at a time, by decryptString.
    private val decodedStrings: Array<String?>

    // Splits the packed data into length-prefixed chunks and unmasks each of them
    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 6
      var position = -1
      var key = 68
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the pass key combined with the mask for its position
          // modulo 7.
          chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character after a chunk gives the length of the next chunk. When the data runs out,
        // the first pass switches to the second block with key 43 and chunk length 11, and the
        // second pass ends the loop.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 11
        position = -1
        key = 43
        secondPart = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor a fixed constant. Each slot is decoded at
      // most once, and later calls read it from decodedStrings.
      val slot = (index xor key xor 0xffffdda2.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = lookupTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // A negative result wraps into the 0 to 255 range. For example, a low byte of 10 with
        // offset 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys. After each character is decoded, its
        // key becomes the 8-bit right rotation by 3 of the old key, XORed with the decoded
        // character. For example, key 9 rotates to 33, and a decoded character with code 1 then
        // gives 32.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}

/*
 * Collects screen regions of Swing components into two highlight areas and fills them onto a
 * Graphics2D. One area is for components that carry a marker client property or are
 * BeControlsAccessibleJPanel, the other for LuxFrontendPanel instances. Callers pass each
 * component with its ancestor chain to handleComponent, which adds or carves out rectangles in
 * drawComponent coordinates; trees, tables and lists with no marked ancestor are expanded through
 * their cell renderers. The shapes and the outline path persist across calls, so paint belongs
 * after every component has been handled. Registry keys for both colors and the
 * precise-highlighting flag come from a lazily decoded string table in the companion object.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.ide.p.O
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of Be-control regions in drawComponent coordinates, minus any Lux panels found nested
   * directly inside them.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux panels whose nearest marked ancestor is a Be control; paint strokes them
   * opaquely over the fills.
   */
  private val beControlLine = GeneralPath()


  fun handleComponent(component: JComponent, parents: JBIterable<Component>){
    // Nearest marked ancestor after the first element of parents; when there is none this is null,
    // and both parent checks below are false.
    val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isParentBeControl = isBeControl(parent)
    val isParentLuxControl = isLuxControl(parent)

    // Nested controls of the same kind add nothing, since the outer control's own rectangle
    // already contributes that area.
    if (isBeControl && isParentBeControl) return
    if (isLuxControl && isParentLuxControl) return

    if (isBeControl) {
      val b = visibleBounds(component, drawComponent)

      beControlShape.add(Area(b))

      // A Be control inside a Lux panel is cut out of the Lux area, so the two fills do not blend
      // over it.
      if (isParentLuxControl) {
        luxControlShape.subtract(Area(b))
      }

    }
    else if (isLuxControl) {
      val b = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(b))
      if (isParentBeControl) {
        // Keeps the rectangle as a path segment, so the Lux panel stays outlined even after its
        // area is removed from the Be shape.
        beControlLine.append(b, false)
        beControlShape.subtract(Area(b))
      }
    }
    else if (isParentLuxControl) {
      // An unmarked component directly under a Lux panel becomes a hole in both areas.
      val b = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(b))
      beControlShape.subtract(Area(b))
    }
    else if (!isParentBeControl) {
      // Only components with no marked ancestor reach renderer inspection; unmarked children of Be
      // controls are left as they are.
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When false, only the first row or item is examined and handleRenderer uses the whole
    // component's visible bounds instead of per-cell regions.
    val preciseHighlighting = Registry.get(decryptString(-508258532, -508263591, -508243188)).asBoolean()
    when (component) {
      is JTree -> {
        val tree = component
        for (row in 0..<tree.rowCount) {
          val node = tree.getPathForRow(row).getLastPathComponent()
          val renderer = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, row, false)
          // The renderer is given the row's bounds so handleRenderer can clip it against the
          // tree's visible rectangle.
          renderer.setBounds(tree.getRowBounds(row))
          handleRenderer(tree, renderer, node, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
      is JTable -> {
        val table = component
        for (row in 0..<table.rowCount) {
          for (col in 0..<table.columnCount) {
            val value = table.getValueAt(row, col)
            val renderer = table.getCellRenderer(row, col).getTableCellRendererComponent(table, value, false, false, row, col)
            renderer.setBounds(table.getCellRect(row, col, false))
            handleRenderer(table, renderer, value, preciseHighlighting)
          }
          // In non-precise mode this exits after all columns of row 0, so every column adds the
          // same whole-table rectangle once.
          if (!preciseHighlighting) return
        }
      }
      is JList<*> -> {
        val list = component
        for (item in 0..<list.model.size) {
          val value = list.model.getElementAt(item)
          // Unchecked cast so the renderer accepts the model's elements as Any?.
          val renderer = (list.getCellRenderer() as ListCellRenderer<Any?>).getListCellRendererComponent(list, value, item, false, false)
          renderer.setBounds(list.getCellBounds(item, item))
          handleRenderer(list, renderer, value, preciseHighlighting)
          if (!preciseHighlighting) break
        }
      }
      else -> {
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Lazily walks the renderer and its descendants in pre-order, keeping only visible ones.
    val treeIterator = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter(Component::isVisible)
    val visibleTree = treeIterator.filter { element: Component ->
      isLuxControl(
        element) || isBeControl(element)
    }
    // A node value that is itself a BeControl always takes the coarse branch below.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // The renderer is not laid out by its owner, so child bounds are only valid after this.
      UIUtil.layoutRecursively(rendererComponent)
      // Cells scrolled out of view are skipped; a renderer at y=400 against a visible rect
      // spanning y 0..300 yields an empty intersection.
      val tableInterestingBounds = rendererComponent.getBounds().intersection(component.getVisibleRect())
      if (tableInterestingBounds.isEmpty) {
        return
      }

      for (elem in visibleTree) {
        val shape = if (isBeControl(elem)) beControlShape
        else if (isLuxControl(elem)) luxControlShape
        else continue

        // Child bounds are moved into renderer coordinates and clipped to the renderer's own size.
        val elemBounds = SwingUtilities.convertRectangle(elem, elem.getBounds(),
                                                         rendererComponent).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (elemBounds.isEmpty) continue

        // Shifting by the renderer's position yields coordinates in the owning component; for
        // example, an element at (5,2) in a renderer placed at (0,40) becomes (5,42) before
        // conversion to drawComponent.
        shape.add(
          Area(elemBounds
          .apply { x += rendererComponent.x; y += rendererComponent.y }
          .let { bounds -> SwingUtilities.convertRectangle(component, bounds, drawComponent) }))
      }
    }
    else {
      val b = visibleBounds(component, drawComponent)
      // First marked element in pre-order, or null when there is none; null fails both checks, so
      // nothing is added unless the node value is a BeControl.
      val componentOnRendererComponent = visibleTree.first()
      if (isBeControl(componentOnRendererComponent) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(b))
      }
      else if (isLuxControl(componentOnRendererComponent)) {
        luxControlShape.add(Area(b))
      }
    }
    if (!O.N()) {
      LuxHighlighterService.setFlowMarker("")
    }
  }


  private fun visibleBounds(
    component: JComponent, drawComponent: Component): Rectangle {
    val rect = component.getVisibleRect()
    // Converting every rectangle into drawComponent space lets areas from different components be
    // combined and painted with one Graphics2D.
    val b = SwingUtilities.convertRectangle(component, rect, drawComponent)
    return b
  }

  fun paint() {
    val luxControlColor = (Registry.get(decryptString(-1739428836, 1739442354, -1739446271)) to Registry.get(decryptString(-1739428833, -1739442313, -1739446271)))
      .let { getColor(it.first, it.second) }
    val beControlColor = (Registry.get(decryptString(-1739428834, -1739438186, -1739446271)) to Registry.get(decryptString(-1739428839, -1739428709, -1739446271)))
      .let { getColor(it.first, it.second) }

    // The Lux area is filled first, so where the areas overlap the Be fill is drawn over it.
    if (!luxControlShape.isEmpty) {
      g.setColor(luxControlColor)
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.setColor(beControlColor)
      g.fill(beControlShape)
    }

    // The outline uses the Be color with full alpha, regardless of the alpha configured for the
    // fill.
    g.setColor(UIUtil.toAlpha(beControlColor, 0xff))
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // Uses a non-short-circuit or, so both checks are evaluated; either one marks the component.
    return (component is JComponent && component.getClientProperty(decryptString(78731628, 78716787, 78716277)) != null) or (component is BeControlsAccessibleJPanel)
  }

  private fun isLuxControl(component: Component?): Boolean {
    return (component is LuxFrontendPanel)
  }

  private fun isBeControlData(data: Any?) = (data is BeControl)

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // Magenta is the default passed to asColor, used when the registry value yields no color.
    val result = color.asColor(JBColor.MAGENTA)!!
    // The alpha comes from a separate registry integer and replaces the color's own alpha.
    return UIUtil.toAlpha(result, alpha.asInteger())
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Both packed sources fill one 15-slot table, the second starting at the index the first
      // returns; decoded results are cached in a parallel array of the same size.
      val strings = arrayOfNulls<String>(15)
      val count = unpackStrings("", 13, 26, strings, 0)
      unpackStrings("", 17, 41, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Splits packed data into chunks; every chunk after the first is preceded by a char holding its length
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        var j = 0
        do {
          // The mask cycles with position; for j=9, 9 % 7 = 2 picks 41, and with key 13 the char
          // is XORed with 13 xor 41 = 36.
          val mask = when (j % 7) {
            0 -> 13; 1 -> 21; 2 -> 41; 3 -> 86; 4 -> 8; 5 -> 74; else -> 92
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // Returns the next free slot, so a later call can append after this one.
        if (position >= data.length) return count
        // The length char is read after the chunk, and position advances past it before the next
        // substring.
        length = data[position].code
        position++
      }
    }

    // Decodes the table entry picked by selector and salt, caching the result
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the XOR are kept; the result must fall within the 15 table slots
      // or the array access fails.
      val index = (selector xor salt xor 0x4414) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored char selects an offset from a fixed 256-entry table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 78; 1 -> 60; 2 -> 158; 3 -> 122; 4 -> 90; 5 -> 191; 6 -> 82; 7 -> 203
          8 -> 198; 9 -> 25; 10 -> 144; 11 -> 146; 12 -> 207; 13 -> 224; 14 -> 95; 15 -> 147
          16 -> 137; 17 -> 143; 18 -> 112; 19 -> 5; 20 -> 39; 21 -> 190; 22 -> 93; 23 -> 178
          24 -> 99; 25 -> 9; 26 -> 245; 27 -> 127; 28 -> 13; 29 -> 231; 30 -> 148; 31 -> 19
          32 -> 172; 33 -> 41; 34 -> 64; 35 -> 121; 36 -> 250; 37 -> 105; 38 -> 119; 39 -> 86
          40 -> 242; 41 -> 74; 42 -> 18; 43 -> 59; 44 -> 225; 45 -> 132; 46 -> 88; 47 -> 111
          48 -> 208; 49 -> 36; 50 -> 71; 51 -> 21; 52 -> 133; 53 -> 118; 54 -> 205; 55 -> 8
          56 -> 153; 57 -> 16; 58 -> 243; 59 -> 220; 60 -> 214; 61 -> 194; 62 -> 180; 63 -> 141
          64 -> 168; 65 -> 23; 66 -> 120; 67 -> 106; 68 -> 103; 69 -> 244; 70 -> 195; 71 -> 177
          72 -> 124; 73 -> 44; 74 -> 219; 75 -> 213; 76 -> 233; 77 -> 160; 78 -> 125; 79 -> 80
          80 -> 201; 81 -> 34; 82 -> 189; 83 -> 181; 84 -> 129; 85 -> 131; 86 -> 2; 87 -> 92
          88 -> 97; 89 -> 89; 90 -> 247; 91 -> 45; 92 -> 192; 93 -> 187; 94 -> 218; 95 -> 49
          96 -> 117; 97 -> 26; 98 -> 12; 99 -> 226; 100 -> 139; 101 -> 206; 102 -> 130; 103 -> 123
          104 -> 65; 105 -> 29; 106 -> 210; 107 -> 167; 108 -> 28; 109 -> 179; 110 -> 230; 111 -> 27
          112 -> 138; 113 -> 56; 114 -> 227; 115 -> 228; 116 -> 79; 117 -> 237; 118 -> 128; 119 -> 174
          120 -> 67; 121 -> 51; 122 -> 155; 123 -> 145; 124 -> 116; 125 -> 77; 126 -> 114; 127 -> 11
          128 -> 35; 129 -> 72; 130 -> 183; 131 -> 200; 132 -> 46; 133 -> 175; 134 -> 140; 135 -> 91
          136 -> 241; 137 -> 221; 138 -> 185; 139 -> 209; 140 -> 188; 141 -> 253; 142 -> 58; 143 -> 162
          144 -> 165; 145 -> 70; 146 -> 108; 147 -> 159; 148 -> 75; 149 -> 32; 150 -> 235; 151 -> 163
          152 -> 40; 153 -> 98; 154 -> 14; 155 -> 184; 156 -> 38; 157 -> 55; 158 -> 170; 159 -> 115
          160 -> 84; 161 -> 73; 162 -> 50; 163 -> 109; 164 -> 54; 165 -> 154; 166 -> 246; 167 -> 204
          168 -> 4; 169 -> 166; 170 -> 57; 171 -> 239; 172 -> 0; 173 -> 255; 174 -> 211; 175 -> 164
          176 -> 83; 177 -> 102; 178 -> 169; 179 -> 199; 180 -> 149; 181 -> 81; 182 -> 152; 183 -> 161
          184 -> 173; 185 -> 215; 186 -> 232; 187 -> 61; 188 -> 142; 189 -> 197; 190 -> 62; 191 -> 126
          192 -> 33; 193 -> 17; 194 -> 248; 195 -> 52; 196 -> 249; 197 -> 42; 198 -> 7; 199 -> 110
          200 -> 135; 201 -> 236; 202 -> 157; 203 -> 30; 204 -> 31; 205 -> 193; 206 -> 212; 207 -> 216
          208 -> 15; 209 -> 134; 210 -> 66; 211 -> 240; 212 -> 202; 213 -> 113; 214 -> 101; 215 -> 229
          216 -> 171; 217 -> 182; 218 -> 87; 219 -> 22; 220 -> 3; 221 -> 63; 222 -> 94; 223 -> 238
          224 -> 37; 225 -> 24; 226 -> 76; 227 -> 196; 228 -> 48; 229 -> 251; 230 -> 6; 231 -> 100
          232 -> 136; 233 -> 69; 234 -> 85; 235 -> 222; 236 -> 176; 237 -> 151; 238 -> 234; 239 -> 53
          240 -> 156; 241 -> 186; 242 -> 252; 243 -> 10; 244 -> 223; 245 -> 68; 246 -> 1; 247 -> 104
          248 -> 107; 249 -> 254; 250 -> 43; 251 -> 217; 252 -> 96; 253 -> 47; 254 -> 20
          else -> 150
        }
        val mixed = seed xor salt
        // Two byte keys come from the low and second bytes of seed xor salt minus the offset,
        // wrapped into 0..255; a byte of 10 with offset 25 gives -15 + 256 = 241.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys, and each key is rotated right by 3 within 8
        // bits and mixed with the just-decoded char, so every char depends on all earlier chars of
        // the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so repeated lookups such as the registry reads on each paint decode
        // only once.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}

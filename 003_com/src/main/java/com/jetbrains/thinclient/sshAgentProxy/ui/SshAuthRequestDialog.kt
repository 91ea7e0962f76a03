/*
 * Builds a dialog that asks the user how to answer an SSH agent request from another process. It
 * shows the requester's pid and executable, a choice between the local agent and a specified key
 * file, an access-type combo box, and a view of the process tree or command line that can be shown
 * or hidden. Controls are bound to AuthDialogState, but values reach it only when
 * applyChangesToState runs. A background coroutine looks up a default key path that feeds
 * validation and the key field's placeholder. All visible texts are bundle messages whose keys
 * come from decryptString.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle.message
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * requesterProcess is a plain constructor parameter, not a property, so it is read only while the
 * panel is built.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * Starts false, so the command-line area is hidden at first; both the link label and the scroll
   * pane listen to it.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * Kept apart from the outer wrapper panel because only this DSL panel holds the bindings that
   * apply() writes back.
   */
  private val dialogPanel: DialogPanel

  init {
    // The first value is the BorderLayout wrapper shown in the dialog; the second is the inner
    // form whose bindings are applied later.
    val (panel, p) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = p
    setCenterPanel(panel)
    // Button and title texts come from the bundle, using keys decoded by decryptString.
    addCancelAction().setText(message(decryptString(-167638530 - 27521, 167638530 + 16936, 132564333260287L.toInt())))
    addOkAction().setText(message(decryptString(-167638530 - 27524, -167638530 - 8426, 132564333260287L.toInt())))
    setTitle(message(decryptString(-167638530 - 27523, -167638530 - 27648, 132564333260287L.toInt())))
  }

  fun applyChangesToState() {
    // Writes the current control values into authDialogState; until this call the state keeps its
    // earlier values.
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val innerPanel = panel {
      row {
        label(message(decryptString(1962117900 - (-4082).toChar().code, 1962117900 - (-9270).toChar().code, 111723022215538L.toInt())))
      }
      panel {
        // A zero vertical gap keeps the pid and executable rows close together.
        val spacing = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacing) {
          row {
            comment(message(decryptString(1458940170 + 3447, -1458940170 + 9432, 90807034594575L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(message(decryptString(-617470770 + (-31263).toChar().code, -617470770 + 32656, 53588924389694L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      // The group is bound at its closing brace to forwardingType, so the stored type picks the
      // starting radio button and apply stores the chosen one.
      buttonsGroup("") {
        row {
          radioButton(message(decryptString(463594590 - (-1849).toChar().code, 463594590 - (-6460).toChar().code, 14598130309123L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = message(decryptString(-2119008690 - (-16061).toChar().code, -2119008690 - (-29033).toChar().code, 136062388031134L.toInt()))
          }
        }
        row {
          val specifiedRadio = radioButton(message(decryptString(-858377430 - (-3983).toChar().code, 858508500 - (-2831).toChar().code, 98596127682851L.toInt())), ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          val textField = textFieldWithBrowseButton(message(decryptString(-858377430 - (-3988).toChar().code, -858508500 + (-6292).toChar().code, 98596127682851L.toInt())))
            .align(AlignX.FILL)
            .onChanged {
              // Editing or browsing a path selects the SpecifiedKey radio, so the user need not
              // pick it by hand.
              specifiedRadio.selected(true)
            }
            .validationOnApply { textField ->
              if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) {
                // The key path is checked only when the state's forwarding type is SpecifiedKey;
                // any other type accepts the field as is.
                return@validationOnApply null
              }

              validateKeyPathInput(textField.text, authDialogState.connectionParams.autodetectedKeyPath)
            }
            .bindText(authDialogState.connectionParams::keyPath)

          // The default-key lookup runs on Dispatchers.IO in the caller's scope, so it does not
          // block the UI thread while the dialog opens.
          coroutineScope.launch(Dispatchers.IO) {
            authDialogState.connectionParams.autodetectedKeyPath = sshInfoService.getPathToDefaultKey()
            // When no default key is found, the placeholder is left unchanged; otherwise the
            // update switches to EDT, because Swing components must be touched there.
            if (authDialogState.connectionParams.autodetectedKeyPath != null) {
              withContext(Dispatchers.EDT) {
                (textField.component.textField as? JBTextField)?.emptyText?.text = authDialogState.connectionParams.autodetectedKeyPath!!
              }
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)
      // Offers every ProvideAccessType entry and binds the selection to
      // authDialogState.provideAccessType through a nullable property.
      row(message(decryptString(1336520790 - (-1641).toChar().code, 1336520790 - (-17468).toChar().code, 19815642645788L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        link(linkText) {
          // Flips visibility; the afterChange listeners below update the link text and the scroll
          // pane.
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          // linkText is computed from the property, so it has to be read again after each toggle.
          commandLineVisible.afterChange {
            text = linkText
          }
        }
      }
    }

    val panel = JPanel(BorderLayout()).apply {
      // The inner form and the scroll pane are placed with BorderLayout constraint strings that
      // also come from decryptString.
      add(innerPanel, decryptString(524935350 + 3554, -524935350 - 4403, 100450170182943L.toInt()))

      // Only a single command line is wrapped; a process tree keeps its line layout and scrolls
      // sideways instead.
      val wrapLines = requesterProcess.processTree == null

      // Shows processTree when present and falls back to fullCommandLine, read-only and five rows
      // tall.
      val textArea = JTextArea(requesterProcess.processTree ?: requesterProcess.fullCommandLine).apply {
        lineWrap = wrapLines
        wrapStyleWord = wrapLines
        rows = 5
        isEditable = false
      }

      val scrollPane = ScrollPaneFactory.createScrollPane(textArea, true).apply {
        isVisible = commandLineVisible.get()
      }

      // For example, a null processTree turns wrapping on and gives NEVER; a non-null tree gives
      // AS_NEEDED.
      val horizontalScrollBarPolicy = if (wrapLines) {
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      }
      else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED

      scrollPane.horizontalScrollBarPolicy = horizontalScrollBarPolicy
      scrollPane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED

      commandLineVisible.afterChange { visible ->
        val window = SwingUtilities.windowForComponent(scrollPane) ?: return@afterChange
        if (!window.isShowing) return@afterChange

        scrollPane.isVisible = visible

        // After revalidating, the window height is reset to its preferred height while the width
        // is kept, so the window grows when the area appears and shrinks when it hides.
        scrollPane.revalidate()
        window.revalidate()
        val preferredHeight = window.preferredSize.height
        window.setSize(window.width, preferredHeight)
      }

      add(scrollPane, decryptString(524935350 + 3552, -524935350 + 2036, 100450170182943L.toInt()))

      // Sets a 450-pixel minimum width on the wrapper panel.
      minimumSize = Dimension(450, -1)
    }

    return Pair(panel, innerPanel)
  }

  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // Empty input passes when the autodetected key path exists on disk, so the user can rely on
    // the key shown as the placeholder.
    if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      return null
    }

    // Otherwise the typed path itself must exist.
    if (Files.exists(Path.of(text))) {
      return null
    }

    return ValidationInfo(message(decryptString(161740380 - (-31210).toChar().code, 161740380 - (-12378).toChar().code, 18373708383180L.toInt())))
  }

  /**
   * Evaluated on every read, picking one of two bundle texts from the current visibility.
   */
  private val linkText get() = if (commandLineVisible.get()) message(decryptString(1836290700 + (-27275).toChar().code, 1836290700 + (-28099).toChar().code, 7394097355678L.toInt())) else message(decryptString(1836290700 + (-27276).toChar().code, -1836290700 - (-31313).toChar().code, 7394097355678L.toInt()))

  companion object {
    // Filled once in the companion init and indexed by decryptString.
    private val encryptedStrings: Array<String?>
    // Lazily filled cache of decoded strings with the same 35 slots as encryptedStrings.
    private val decryptedStrings = arrayOfNulls<String>(35)

    // Lookup table for the per-string key shift, indexed by the low byte of the first character
    private val KEY_SHIFTS = intArrayOf(
      17, 233, 20, 124, 58, 199, 200, 78, 52, 83,
      160, 122, 14, 70, 109, 101, 140, 134, 214, 133,
      171, 253, 25, 114, 5, 73, 205, 48, 154, 54,
      96, 207, 188, 89, 85, 27, 87, 6, 107, 218,
      7, 181, 115, 244, 28, 151, 46, 147, 10, 142,
      117, 123, 88, 183, 86, 250, 76, 192, 55, 148,
      108, 254, 138, 228, 59, 153, 39, 162, 41, 13,
      191, 92, 155, 106, 102, 236, 35, 77, 49, 167,
      166, 193, 226, 128, 131, 210, 139, 169, 203, 150,
      189, 178, 98, 141, 158, 221, 45, 37, 215, 33,
      36, 22, 232, 79, 159, 173, 229, 24, 4, 60,
      118, 222, 16, 34, 136, 50, 163, 63, 172, 32,
      97, 186, 56, 29, 74, 26, 62, 182, 100, 119,
      99, 157, 202, 238, 8, 211, 3, 129, 255, 64,
      125, 15, 201, 18, 130, 103, 44, 246, 121, 143,
      252, 72, 243, 135, 116, 234, 206, 168, 90, 146,
      227, 67, 161, 82, 213, 175, 57, 204, 217, 187,
      47, 184, 120, 105, 2, 144, 240, 209, 174, 68,
      93, 196, 198, 112, 104, 21, 239, 185, 51, 164,
      30, 225, 149, 145, 249, 66, 23, 170, 156, 31,
      237, 223, 111, 69, 176, 95, 11, 71, 94, 190,
      219, 75, 1, 242, 230, 132, 231, 127, 180, 137,
      38, 220, 81, 12, 241, 80, 42, 19, 247, 224,
      91, 110, 165, 40, 251, 177, 152, 43, 0, 212,
      195, 9, 126, 197, 61, 113, 179, 65, 84, 245,
      194, 216, 235, 53, 208, 248,
    )

    init {
      // Two blobs go into one 35-slot array; the second call starts at the count returned by the
      // first, so its entries follow without overlap.
      val strings = arrayOfNulls<String>(35)
      val count = unpackStrings("", '\u000e', 41, strings, 0)
      unpackStrings("", '\u000b', 43, strings, count)
      encryptedStrings = strings
    }

    // Splits a length-prefixed blob into chunks and unmasks each chunk with the given key
    private fun unpackStrings(blob: String, firstLength: Char, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      // The first chunk's length comes from the argument; each later length is the character just
      // before its chunk.
      var length = firstLength.code
      var offset = -1
      while (true) {
        // Starting at -1 makes the first increment land on 0, while for later chunks the increment
        // steps past the length character.
        offset++
        val chars = blob.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 38
            1 -> 95
            2 -> 60
            3 -> 43
            4 -> 63
            5 -> 122
            else -> 46
          }
          // Each char is XORed with key XOR a seven-value mask chosen by position; for example,
          // index 8 uses mask 95 because 8 % 7 is 1.
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        // Returns the next free slot once the offset reaches the end of the blob.
        if (offset >= blob.length) {
          return count
        }
        length = blob[offset].code
      }
    }

    // Decodes and caches one of the packed strings
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot is id XOR key XOR a constant, keeping the low 16 bits; it has to fall within
      // 0..34 to index both arrays.
      val index = (id xor key xor 0xfffff381.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even and odd positions use separate 8-bit keys taken from the low and second bytes of seed
      // XOR key, minus the shift and wrapped into 0..255; for example, a byte of 10 with a shift
      // of 20 gives 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char is decoded, its key is rotated right by 3 within 8 bits and mixed with
          // the decoded char, so every output depends on all earlier chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Cached so later calls with the same slot skip decoding.
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}

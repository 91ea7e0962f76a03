/*
 * Builds the panel for sharing a local endpoint. From top to bottom it holds an HTML description,
 * a hyperlink label, a settings section with option check boxes, and a status section with action
 * buttons and a progress label. Most work goes through invoke and field, which look up a method or
 * field by a numeric id plus a key and call or read it reflectively. So the long key passed into
 * each method is often split into a high part (key >>> 16) and a 16-bit low char, which callees
 * join again as key << 16 | low. Endpoint values reach the widgets through Consumer callbacks
 * registered on the endpoint, check box clicks go back through action listeners, texts come from a
 * string table that decodeString2 turns into plain strings on first use, and null arguments or
 * results are reported by throwFormattedError with a numeric code.
 */
package com.intellij.ide.remote.ui;

import com.intellij.ide.remote.SharingBundle;
import com.intellij.ide.accessibility.LabelWrapper;
import com.intellij.ide.remote.ui.model.Endpoint;
import com.intellij.ide.remote.ui.model.EndpointState;
import com.intellij.ide.about.HyperlinkData;
import com.intellij.ide.about.LocalEndpoint;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import static com.jetbrains.codeWithMe.model.CodeWithMeReflection.args;

class SharingSettingsPanel extends PanelBase<LocalEndpoint> {
  /**
   * Holds the unpacked but still encoded entries filled by the static initializer; decodeString2
   * reads them by slot index.
   */
  private static final String[] encodedStrings2;
  /**
   * Per-slot cache of plain strings, sized like the 33-entry table; a slot stays null until
   * decodeString2 first computes it, and later calls return the cached interned value.
   */
  private static final String[] decodedStrings2;

  // Unpacks the string table; entries are decoded on demand by decodeString2
  static {
    // Each pass takes the next segment, whose length is the char just before it (the first length
    // is given directly), XORs every char with seed ^ one of seven masks chosen by position modulo
    // 7, and stores the interned result in the next slot.
    String[] strings = new String[33];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char segmentLength = '\u001b';
    int seed = 75;
    boolean lastTable = false;
    int pos = -1;
    while (true) {
      pos++;
      char[] data = packed.substring(pos, pos + segmentLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // Position rule example: chars 0, 7 and 14 of a segment use the first case, while chars 6
        // and 13 use the default one.
        switch (i % 7) {
          case 0: mask = 110; break;
          case 1: mask = 122; break;
          case 2: mask = 111; break;
          case 3: mask = 72; break;
          case 4: mask = 90; break;
          case 5: mask = 9; break;
          default: mask = 11; break;
        }
        data[i] = (char) (data[i] ^ (seed ^ mask));
        i++;
      }
      while (i < data.length);
      strings[count++] = new String(data).intern();
      // If the packed text still has chars, the one at pos is the next segment's length, and the
      // loop's pos++ then steps past it.
      if ((pos += segmentLength) < packedLength) {
        segmentLength = packed.charAt(pos);
        continue;
      }
      // After the first table ends, a second table with its own first length and seed is read
      // once; lastTable stops the loop when that one is exhausted, so both tables fill one shared
      // array in order.
      if (lastTable) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      segmentLength = '\u0013';
      pos = -1;
      seed = 68;
      lastTable = true;
    }
    encodedStrings2 = strings;
    decodedStrings2 = new String[33];
  }

  /**
   * The endpoint is null-checked before it reaches the superclass. The key is XORed with one
   * constant and split into its high part and a 16-bit low char for the superclass, and a second
   * XOR gives the split key for the SharingBundle.message call, whose bundle key comes from
   * decodeString2.
   */
  SharingSettingsPanel(@NotNull LocalEndpoint endpoint, long key) {
    super(requireEndpoint(endpoint), (key ^ 0x48e75af34d2L) >>> 16, (char) ((key ^ 0x48e75af34d2L) << 48 >>> 48),
          SharingBundle.message((key ^ 0x37ff2c41c321L) >>> 16,
                                decodeString2(-744215460 + -(char) -13242, -744346530 - -(char) -4308, (int) key),
                                (char) ((key ^ 0x37ff2c41c321L) << 48 >>> 48)));
  }

  @NotNull
  private static LocalEndpoint requireEndpoint(LocalEndpoint endpoint) {
    //noinspection ConstantConditions
    if (endpoint == null) {
      throwFormattedError(0);
    }
    return endpoint;
  }

  /**
   * Each helper gets its own key, made by XORing the incoming key with a distinct constant, and
   * some keys are further split into a high part and a low char for callees that take them in that
   * form. Rows appear in the order of the panel.add calls, so a new row must be added at its place
   * in that sequence.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    long panelKey = key ^ 0x65b55a38141eL;
    long messageKey = key ^ 0x181a75c9d128L;
    long messageHigh = messageKey >>> 16;
    int messageLow = (int) (messageKey << 48 >>> 48);
    long buttonKey = key ^ 0x55bce05a741fL;
    long buttonHigh = buttonKey >>> 16;
    int buttonLow = (int) (buttonKey << 48 >>> 48);
    long stateKey = key ^ 0x3a28c9025f94L;
    long secondButtonKey = key ^ 0x11a8c052a52cL;
    long buttonBarKey = key ^ 0x7268e422885L;
    long statusPanelKey = key ^ 0x1d56de94b965L;
    long buttonRowKey = key ^ 0x7819744c14a2L;
    long sectionKey = key ^ 0x4f4bdbe5bcc5L;
    long wrapperKey = key ^ 0x45f50ca02a89L;
    long wrapperHigh = wrapperKey >>> 16;
    int wrapperLow = (int) (wrapperKey << 48 >>> 48);
    long statusSectionKey = key ^ 0xb26566901fL;

    // The panel comes from a registered static method given a GridBagLayout; the GridBag defaults
    // make every cell fill both ways, anchor top-left and stretch horizontally.
    JBPanel panel = (JBPanel) invoke(null, args(panelKey, new GridBagLayout()), 7296409384084702900L, key);
    GridBag layout = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0);
    // The four text lookups in this method share one method id and the split messageKey, differ
    // only in the table entry passed as the bundle key, and each pass an empty parameter array.
    Object buttonText = invoke(null, args(messageHigh, decodeString2(-1976928810 - -(char) -952, -1976928810 - -(char) -1696, (int) key),
                                          (char) messageLow, new Object[0]), 7392971326685292337L, key);
    // The endpoint read from the registered field is captured by the button's Runnable, so a click
    // calls performAction on that same endpoint object.
    LocalEndpoint endpoint = (LocalEndpoint) field(this, 7296529981012843428L, key);
    invoke(null, args(endpoint), 7330096053679939012L, key);
    JButton button = (JButton) invoke(this, args(buttonText, buttonHigh, (char) buttonLow, (Runnable) () -> endpoint.performAction()),
                                      7283613653942763361L, key);

    // The editor kit must be set before setText so that the HTML is rendered with the default
    // style sheet plus the two loaded sheets.
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
    styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString2(-1976928810 - -(char) -953, 1976928810 - (char) -22645, (int) key)));
    styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString2(-1976928810 - -(char) -954, 1976928810 - (char) -7577, (int) key)));
    pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
    String description = (String) invoke(null, args(messageHigh, decodeString2(-1976928810 - -(char) -955, 1976928810 - (char) -1105, (int) key),
                                                    (char) messageLow, new Object[0]), 7392971326685292337L, key);
    pane.setText(description);

    // The progress label starts hidden, with an animated icon and a top gap of 14 scaled by JBUI;
    // only the state callback below can show it.
    String progressText = (String) invoke(null, args(messageHigh, decodeString2(-1976928810 - -(char) -956, 1976928810 - (char) -29630, (int) key),
                                                     (char) messageLow, new Object[0]), 7392971326685292337L, key);
    JLabel label = new JLabel(progressText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    label.setBorder(JBUI.Borders.emptyTop(14));
    label.setVisible(false);
    LocalEndpoint observedEndpoint = (LocalEndpoint) field(this, 7296529981012843428L, key);
    // Registers a Consumer<EndpointState> on the endpoint, together with a static field's value
    // and stateKey. On each state it receives, the lambda asks the state for a boolean through a
    // registered method and shows or hides the progress label with it.
    invoke(observedEndpoint, args(field(null, 7323833188124411593L, key), stateKey, (Consumer<EndpointState>) state -> {
      long lambdaKey = 41310612033439L;
      long queryKey = lambdaKey ^ 0x24ce2112a4a0L;
      // The lambda cannot see the outer key, so it uses a fixed key of its own; when
      // ControlFlags.current() and the state are both null, the label is hidden.
      int[] flags = ControlFlags.current();
      boolean visible = false;
      if (flags != null || state != null) {
        visible = (Boolean) invoke(state, args(queryKey), 1007157242759396184L, lambdaKey);
      }
      label.setVisible(visible);
    }), 7321391784052083332L, key);

    // The button bar gets exactly two components: the action button built above, and a second
    // button from a registered method on this panel. The bar and the progress label are then
    // combined by a static method whose arguments match createColumnPanel's signature, stacking
    // them in one column.
    JComponent[] buttons = new JComponent[2];
    buttons[0] = button;
    buttons[1] = (JButton) invoke(this, args(secondButtonKey), 7282074295308084497L, key);
    Object buttonBar = invoke(null, args(buttonBarKey, buttons), 7282181140096855365L, key);
    JPanel statusPanel = (JPanel) invoke(null, args(statusPanelKey, buttonBar, label), 7211437128517514687L, key);

    Object sectionOwner = field(this, 7296972021230115730L, key);
    Endpoint sectionEndpoint = (Endpoint) field(this, 7296529981012843428L, key);
    JBPanel sectionHeader = new JBPanel();
    // The arguments match createButtonRow's signature, so the option row receives the same button
    // whose enabled state it ties to the endpoint.
    JComponent buttonRow = (JComponent) invoke(this, args(buttonRowKey, (LocalEndpoint) field(this, 7296529981012843428L, key), button),
                                               7211498069533938069L, key);
    // The settings section is made from the owner field, the endpoint, an empty header panel and
    // the option row; the trailing null, null, false are passed as given.
    Section settingsSection = (Section) invoke(null, args(sectionOwner, sectionEndpoint, sectionKey, sectionHeader, buttonRow, null, null, false),
                                               7207361230459503435L, key);

    // coverLine lets the description span every column of its row.
    panel.add(pane, layout.nextLine().next().coverLine());

    // The arguments match createWrapper's signature: the split wrapper key and the endpoint,
    // giving the hyperlink label on its own row.
    JComponent wrapper = (JComponent) invoke(null, args(wrapperHigh, (LocalEndpoint) field(this, 7296529981012843428L, key), (char) wrapperLow),
                                             7211585316431807870L, key);
    panel.add(wrapper, layout.nextLine().next());
    panel.add(settingsSection, layout.nextLine().next());

    Endpoint statusEndpoint = (Endpoint) field(this, 7296529981012843428L, key);
    Object statusTitle = invoke(null, args(messageHigh, decodeString2(-1976928810 - -(char) -957, -1976928810 - -(char) -22386, (int) key),
                                           (char) messageLow, new Object[0]), 7392971326685292337L, key);
    Section statusSection = (Section) invoke(this, args(statusEndpoint, statusSectionKey, statusPanel, statusTitle, null, false),
                                             7297172516066343037L, key);
    // weighty 1.0 makes the status section the only row that takes extra height, so the rows above
    // keep their preferred size; insetTop 16 separates it from the settings section.
    panel.add(statusSection, layout.nextLine().next().coverLine().insetTop(16).weighty(1.0));

    // Guards the @NotNull result: a null panel with a positive key is reported with code 1, which
    // throwFormattedError turns into an IllegalStateException.
    if (key > 0L && panel == null) {
      invoke(null, args(1), 7211606809127738135L, key);
    }
    return panel;
  }

  /**
   * Stacks two components in one left-aligned column. The horizontal group is a parallel group
   * holding both, and the vertical group is a sequence of both followed by a gap that can grow
   * from 0 to Short.MAX_VALUE, so extra height goes below them instead of stretching them. A null
   * first argument is reported with code 2, a null second with code 3, and a null result with code
   * 4.
   */
  @NotNull
  private static JPanel createColumnPanel(long key, @NotNull JComponent optionPane, @NotNull JComponent buttonPane) {
    long panelKey = key ^ 0x141062cd273cL;
    int[] flags = ControlFlags.current();
    Object value = optionPane;
    if (flags == null) {
      if (value == null) {
        invoke(null, args(2), -2489967802005560718L, key);
      }
      value = buttonPane;
    }
    if (key > 0L) {
      if (value == null) {
        invoke(null, args(3), -2489967802005560718L, key);
      }
      // With a positive key the panel comes from a registered static method; until then value only
      // carries the arguments through the null checks.
      value = invoke(null, args(panelKey), -2584790285173447589L, key);
    }
    JBPanel panel = (JBPanel) value;
    // A GroupLayout must be created for and set on the same container, so the panel is both the
    // constructor argument and the setLayout target.
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);
    final GroupLayout.ParallelGroup column = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    final GroupLayout.SequentialGroup line = layout.createSequentialGroup();
    layout.setHorizontalGroup(column);
    layout.setVerticalGroup(line);
    // Each component must appear in both the horizontal and the vertical group; one missing from
    // either makes GroupLayout fail when laying out.
    column.addComponent(optionPane).addComponent(buttonPane);
    line.addComponent(optionPane).addComponent(buttonPane).addGap(0, 0, Short.MAX_VALUE);
    if (key > 0L && panel == null) {
      invoke(null, args(4), -2489967802005560718L, key);
    }
    return panel;
  }

  /**
   * Joins the high part and low char back into one key; for example, high 0x123456789 and low
   * 0x9ABC give 0x1234567899ABC. It then asks the endpoint for HyperlinkData through a registered
   * method and wraps it in a LabelWrapper; a null endpoint is reported with code 5.
   */
  @NotNull
  private static JComponent createWrapper(long key, @NotNull LocalEndpoint endpoint, char keyLow) {
    long methodKey = key << 16 | (long) keyLow << 48 >>> 48;
    long dataKey = methodKey ^ 0x3863d21bc624L;
    long wrapperKey = methodKey ^ 0x5f3edbb7540bL;
    if (endpoint == null) {
      invoke(null, args(5), 5664828879323853214L, methodKey);
    }
    Object data = invoke(endpoint, args(field(null, 5690274722862118214L, methodKey), dataKey), 5697556730664930952L, methodKey);
    return new LabelWrapper((HyperlinkData) data, wrapperKey);
  }

  /**
   * Builds the option rows in a GroupLayout panel. Its column (horizontal) and line (vertical)
   * groups are passed to layoutHyperlinkOption and, when the endpoint offers HyperlinkData, to the
   * check box option method, each appending its rows, so the call order decides the row order. A
   * null endpoint is reported with code 6, a null button with code 7, and a null result with code
   * 8.
   */
  @NotNull
  private JComponent createButtonRow(long key, @NotNull LocalEndpoint endpoint, @NotNull JButton button) {
    long panelKey = key ^ 0x715fc8158afbL;
    long enabledKey = key ^ 0x4231bd4e4b36L;
    long hyperlinkKey = key ^ 0x7021d6eca962L;
    long dataKey = key ^ 0x58faaf7f80fL;
    long checkBoxKey = key ^ 0x6aad3a9b2efL;
    if (endpoint == null) {
      invoke(null, args(6), 8121888118515486645L, key);
    }
    Object value = button;
    if (key > 0L) {
      if (value == null) {
        invoke(null, args(7), 8121888118515486645L, key);
      }
      value = invoke(null, args(panelKey), 8207704362353658268L, key);
    }
    JBPanel panel = (JBPanel) value;
    GroupLayout layout = new GroupLayout(panel);
    GroupLayout.ParallelGroup column = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup line = layout.createSequentialGroup();
    layout.setHorizontalGroup(column);
    layout.setVerticalGroup(line);
    panel.setLayout(layout);
    // Keeps the button's enabled state in step with the endpoint: the Consumer receives each
    // Boolean the endpoint publishes. It is the same button instance placed in the status
    // section's button bar.
    invoke(endpoint, args(field(null, 8132468294355721103L, key), enabledKey, (Consumer<Boolean>) enabled -> button.setEnabled(enabled)),
           8158472008383815206L, key);
    // The arguments match layoutHyperlinkOption's signature; that call appends the first option:
    // the check box with its hyperlink label and the indented instruction pane.
    invoke(this, args(hyperlinkKey, endpoint, layout, column, line), 8122025987982697643L, key);
    // The second option is only added when the endpoint returns non-null HyperlinkData and the key
    // is positive; otherwise the panel holds just the first option.
    HyperlinkData data = (HyperlinkData) invoke(endpoint, args(field(null, 8132695101869796819L, key), dataKey), 8159102250548424867L, key);
    if (key > 0L && data != null) {
      invoke(null, args(endpoint, layout, column, line, checkBoxKey, data), 8122181871336654862L, key);
    }
    if (key > 0L && panel == null) {
      invoke(null, args(8), 8121888118515486645L, key);
    }
    return panel;
  }

  /**
   * Appends one option to the shared groups: a check box labelled from the bundle, a hyperlink
   * LabelWrapper beside it, and an HTML instruction pane below, indented so its text starts where
   * the check box text starts. The check box mirrors a Boolean from the endpoint and writes the
   * user's choice back. Null parameters are reported with codes 9 to 12, in parameter order.
   */
  private void layoutHyperlinkOption(long key,
                                     @NotNull LocalEndpoint endpoint,
                                     @NotNull GroupLayout layout,
                                     @NotNull GroupLayout.ParallelGroup column,
                                     @NotNull GroupLayout.SequentialGroup line) {
    long messageKey = key ^ 0x1022d7696ce8L;
    long messageHigh = messageKey >>> 16;
    int messageLow = (int) (messageKey << 48 >>> 48);
    long checkBoxKey = key ^ 0x6a1645302462L;
    long selectedKey = key ^ 0x32106ba2e254L;
    long setupKey = key ^ 0x3a70586f2482L;
    long paneKey = key ^ 0x1d93bdb0267eL;
    long paneHigh = paneKey >>> 16;
    int paneLow = (int) (paneKey << 48 >>> 48);
    long dataKey = key ^ 0x75ae7c1b516dL;
    long wrapperKey = key ^ 0x12f375b7c342L;
    long indentKey = key ^ 0x78f9fe324117L;
    long indentHigh = indentKey >>> 16;
    int indentLow = (int) (indentKey << 48 >>> 48);
    if (endpoint == null) {
      invoke(null, args(9), -2750346871964145961L, key);
    }
    if (key >= 0L && layout == null) {
      invoke(null, args(10), -2750346871964145961L, key);
    }
    if (key > 0L && column == null) {
      invoke(null, args(11), -2750346871964145961L, key);
    }
    Object value = line;
    if (key > 0L) {
      if (value == null) {
        invoke(null, args(12), -2750346871964145961L, key);
      }
      value = invoke(null, args(messageHigh, decodeString2(680253300 - 1948, 680253300 + 6466, (int) key), (char) messageLow, new Object[0]),
                     -2641057200258606351L, key);
    }
    String localizedHyperlinkOption = (String) value;
    // Appending "" makes the argument a String even when the looked-up text is null, in which case
    // it becomes the text "null".
    JCheckBox splitHyperlinkCheckBox = (JCheckBox) invoke(null, args(checkBoxKey, localizedHyperlinkOption + ""), -2802776098297487910L, key);
    // Endpoint to UI: each Boolean from the endpoint sets the check box; setSelected fires no
    // ActionListener, so this update does not echo back to the endpoint.
    invoke(endpoint, args(field(null, -2756725297169583379L, key), selectedKey,
                          (Consumer<Boolean>) selected -> splitHyperlinkCheckBox.setSelected(selected)),
           -2856751999687067836L, key);
    // UI to endpoint: each click sends the current isSelected value to the endpoint, using a fixed
    // key because the method key is not in scope.
    splitHyperlinkCheckBox.addActionListener(event -> {
      long actionKey = 25356493427938L;
      invoke(endpoint, args(field(null, -7540147569018733553L, actionKey), actionKey ^ 0x23da7cac6a84L,
                            Boolean.valueOf(splitHyperlinkCheckBox.isSelected())),
             -7584542563752149808L, actionKey);
    });

    // Passes the check box to a registered method on this panel before it is placed in the layout.
    invoke(this, args(setupKey, splitHyperlinkCheckBox), -2822638036530847998L, key);

    Object instruction = invoke(null, args(messageHigh, decodeString2(680253300 - 1949, 680253300 + 953, (int) key), (char) messageLow, new Object[0]),
                                -2641057200258606351L, key);
    // The instruction pane is built by a registered static method from the looked-up text, the
    // medium JBFont and the split pane key; its links are opened through BrowserHyperlinkListener.
    JEditorPane instructionPane = (JEditorPane) invoke(null, args(instruction, JBFont.medium(), paneHigh, (char) paneLow),
                                                       -2802663000067026882L, key);
    instructionPane.addHyperlinkListener(new BrowserHyperlinkListener());

    Object hyperlink = invoke(endpoint, args(field(null, -2756515235311982709L, key), dataKey), -2857388392278402623L, key);
    LabelWrapper optionLabelWrapper = new LabelWrapper((HyperlinkData) hyperlink, wrapperKey);
    // ParallelGroup.addGroup returns the same group, so group0 is column itself, and the next
    // addGroup adds a second horizontal row to column rather than a nested one.
    GroupLayout.ParallelGroup group0 = column.addGroup(layout.createSequentialGroup().addComponent(splitHyperlinkCheckBox).addComponent(optionLabelWrapper));
    GroupLayout.SequentialGroup group1 = layout.createSequentialGroup();
    // The arguments match getCheckBoxTextIndent's signature. The indent is scaled and reduced by
    // the pane's left inset so that the pane's text, not its border, lines up with the check box
    // label; for example, an indent of 28 at scale 1.0 and a left inset of 3 give a gap of 25.
    int textIndent = (Integer) invoke(null, args(indentHigh, (char) indentLow, splitHyperlinkCheckBox), -2750239195375813881L, key);
    group0.addGroup(group1.
      addGap(JBUI.scale(textIndent) - instructionPane.getInsets().left).
      addComponent(instructionPane)
    );
    // Vertically the order is: a scaled gap of 14, then the check box and hyperlink label aligned
    // on their text baseline, a gap of 1, then the instruction pane.
    line.
      addGap(JBUI.scale(14)).
      addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(splitHyperlinkCheckBox).addComponent(optionLabelWrapper)).
      addGap(JBUI.scale(1)).
      addComponent(instructionPane);
  }

  /**
   * Returns the x offset where a check box's text starts, so callers can indent text under the
   * label. The high part and low char are first joined back into the method key; a null check box
   * is reported with code 13 when ControlFlags.current() is null.
   */
  private static int getCheckBoxTextIndent(long key, char keyLow, @NotNull JCheckBox checkBox) {
    long methodKey = key << 16 | (long) keyLow << 48 >>> 48;
    int[] flags = ControlFlags.current();
    if (flags == null && checkBox == null) {
      invoke(null, args(13), -7438901024132552768L, methodKey);
    }
    ButtonUI ui = checkBox.getUI();
    int darcula = ui instanceof DarculaCheckBoxUI ? 1 : 0;
    if (flags != null) {
      return darcula;
    }
    // Fixed indent when the check box is not painted by the Darcula UI
    if (darcula == 0) {
      return 28;
    }
    // For the Darcula UI the offset comes from that UI's text rectangle, so it follows that UI's
    // icon size and gap.
    return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
  }

  /**
   * Appends another option below the existing rows: a check box labelled from the bundle, with the
   * given HyperlinkData beside it, baseline-aligned and 3 scaled units below the previous row.
   * Like the hyperlink option it syncs both ways with the endpoint, through its own field values
   * and keys. Null parameters are reported with codes 14 to 18, in declaration order.
   */
  private static void layoutCheckBoxOption(@NotNull LocalEndpoint endpoint,
                                           @NotNull GroupLayout layout,
                                           @NotNull GroupLayout.ParallelGroup group,
                                           @NotNull GroupLayout.SequentialGroup group1,
                                           long key,
                                           @NotNull HyperlinkData urlData) {
    long messageKey = key ^ 0x66a9d22c7765L;
    long messageHigh = messageKey >>> 16;
    int messageLow = (int) (messageKey << 48 >>> 48);
    long checkBoxKey = key ^ 0x1c9d40753fefL;
    long selectedKey = key ^ 0x449b6ee7f9d9L;
    long wrapperKey = key ^ 0x647870f2d8cfL;
    if (endpoint == null) {
      invoke(null, args(14), -4442316575084806822L, key);
    }
    if (key > 0L && layout == null) {
      invoke(null, args(15), -4442316575084806822L, key);
    }
    if (key > 0L && group == null) {
      invoke(null, args(16), -4442316575084806822L, key);
    }
    if (key >= 0L && group1 == null) {
      invoke(null, args(17), -4442316575084806822L, key);
    }
    Object value = urlData;
    if (key > 0L) {
      if (value == null) {
        invoke(null, args(18), -4442316575084806822L, key);
      }
      value = invoke(null, args(messageHigh, decodeString2(768594480 - (char) -555, -768594480 - -(char) -6411, (int) key),
                                (char) messageLow, new Object[0]),
                     -4551904526904589956L, key);
    }
    String localizedBundleString = (String) value;
    JCheckBox checkBox = (JCheckBox) invoke(null, args(checkBoxKey, localizedBundleString + ""), -4424787226575976873L, key);

    invoke(endpoint, args(field(null, -4453365567647731774L, key), selectedKey, (Consumer<Boolean>) selected -> checkBox.setSelected(selected)),
           -4334800703327900471L, key);
    // The listener uses a fixed key of its own and sends the check box state to the endpoint after
    // each click.
    checkBox.addActionListener(event -> {
      long actionKey = 31826897710589L;
      invoke(endpoint, args(field(null, -5890095179741346894L, actionKey), actionKey ^ 0x2827fe8a539bL,
                            Boolean.valueOf(checkBox.isSelected())),
             -5791275883132172849L, actionKey);
    });
    // urlData is used as given; this label makes no further lookup on the endpoint.
    LabelWrapper labelWrapper = new LabelWrapper(urlData, wrapperKey);
    group.addGroup(layout.createSequentialGroup().addComponent(checkBox).addComponent(labelWrapper));
    group1.
      addGap(JBUI.scale(3)).
      addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(checkBox).addComponent(labelWrapper));
  }

  /**
   * Builds a message from a format string and its arguments, all taken from the string table, and
   * always throws it. Codes 1, 4 and 8, used for null results, take a two-argument format and
   * throw IllegalStateException. Every other code, including 0 from requireEndpoint and the
   * parameter codes, takes a three-argument format and throws IllegalArgumentException.
   */
  private static void throwFormattedError(int code) {
    long key = 121753022254400L;
    int[] flags = ControlFlags.current();
    String formatString;
    switch (code) {
      case 1:
      case 4:
      case 8:
        formatString = decodeString2(-710661540 - -11832, -710661540 - -3280, (int) key);
        break;
      default:
        formatString = decodeString2(-710661540 - -11833, 710661540 + 558, (int) key);
        break;
    }
    // In the else branch, argument 0 depends on the code, argument 1 separates codes 1, 4 and 8
    // from the rest, and argument 2 is only filled for the three-argument format; codes sharing a
    // case, such as 10 and 15, get the same argument.
    Object[] annotationArgs;
    if (flags != null) {
      annotationArgs = new Object[code];
      annotationArgs[1] = decodeString2(-710661540 - -11818, -710661540 - -19664, (int) key);
      annotationArgs[2] = decodeString2(-710661540 - -11875, 710661540 - 2640, (int) key);
    }
    else {
      switch (code) {
        case 1:
        case 4:
        case 8:
          annotationArgs = new Object[2];
          break;
        default:
          annotationArgs = new Object[3];
          break;
      }
      switch (code) {
        case 1:
        case 4:
        case 8:
          annotationArgs[0] = decodeString2(-710661540 - -11830, 710661540 + 659, (int) key);
          break;
        case 2:
          annotationArgs[0] = decodeString2(-710661540 - -11829, 710661540 + 6009, (int) key);
          break;
        case 3:
          annotationArgs[0] = decodeString2(-710661540 - -11828, -710661540 - -5829, (int) key);
          break;
        case 7:
          annotationArgs[0] = decodeString2(-710661540 - -11827, 710661540 - 6953, (int) key);
          break;
        case 10:
        case 15:
          annotationArgs[0] = decodeString2(-710661540 - -11826, 710661540 + 5429, (int) key);
          break;
        case 11:
        case 16:
          annotationArgs[0] = decodeString2(-710661540 - -11825, 710661540 - 16882, (int) key);
          break;
        case 12:
        case 17:
          annotationArgs[0] = decodeString2(-710661540 - -11824, -710661540 - -16176, (int) key);
          break;
        case 13:
          annotationArgs[0] = decodeString2(-710661540 - -11823, 710661540 - 14815, (int) key);
          break;
        case 18:
          annotationArgs[0] = decodeString2(-710661540 - -11822, -710661540 - 8084, (int) key);
          break;
        default:
          annotationArgs[0] = decodeString2(-710661540 - -11831, -710661540 - -15269, (int) key);
          break;
      }
      switch (code) {
        case 1:
          annotationArgs[1] = decodeString2(-710661540 - -11820, -710661540 - 6754, (int) key);
          break;
        case 4:
          annotationArgs[1] = decodeString2(-710661540 - -11819, 710661540 - 340, (int) key);
          break;
        case 8:
          annotationArgs[1] = decodeString2(-710661540 - -11818, -710661540 - -19664, (int) key);
          break;
        default:
          annotationArgs[1] = decodeString2(-710661540 - -11821, 710661540 - 10387, (int) key);
          break;
      }
      switch (code) {
        case 1:
        case 4:
        case 8:
          break;
        case 2:
        case 3:
          annotationArgs[2] = decodeString2(-710661540 - -11816, -710661540 - -16626, (int) key);
          break;
        case 5:
          annotationArgs[2] = decodeString2(-710661540 - -11815, -710661540 - -9998, (int) key);
          break;
        case 6:
        case 7:
          annotationArgs[2] = decodeString2(-710661540 - -11814, 710661540 + 6211, (int) key);
          break;
        case 9:
        case 10:
        case 11:
        case 12:
          annotationArgs[2] = decodeString2(-710661540 - -11813, 710661540 - 19883, (int) key);
          break;
        case 13:
          annotationArgs[2] = decodeString2(-710661540 - -11812, -710661540 - -14063, (int) key);
          break;
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
          annotationArgs[2] = decodeString2(-710661540 - -11875, 710661540 - 2640, (int) key);
          break;
        default:
          annotationArgs[2] = decodeString2(-710661540 - -11817, 710661540 - 14373, (int) key);
          break;
      }
    }
    String errorMessage = String.format(formatString, annotationArgs);
    // This switch has no default, so every code other than 1, 4 and 8 reaches the
    // IllegalArgumentException below.
    switch (code) {
      case 1:
      case 4:
      case 8:
        throw new IllegalStateException(errorMessage);
    }
    throw new IllegalArgumentException(errorMessage);
  }

  // Calls the method registered under the given id, rethrowing what the call throws
  private static Object invoke(Object target, Object[] arguments, long id, long key) {
    // Exceptions thrown inside the called method arrive wrapped in InvocationTargetException.
    // Unwrapping them means callers see the original type, and sneakyThrow rethrows it even when
    // it is checked; lookup failures take the same path.
    try {
      Method method = CodeWithMeReflection.method(id, key);
      try {
        return method.invoke(target, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Reads the field registered under the given id
  private static Object field(Object target, long id, long key) {
    // A null target reads a static field. The value comes back as Object for the caller to cast,
    // and any failure is rethrown through sneakyThrow.
    try {
      return CodeWithMeReflection.field(id, key).get(target);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the plain string for one table entry, computing it at most once per slot. The slot is
   * (groupIndex ^ flags ^ 0x15df) & 0xffff and must fall within the 33 entries. The low byte of
   * the entry's first char picks a shift, and the low and high bytes of end ^ flags minus that
   * shift start two running keys. Even positions are XORed with the first key and odd positions
   * with the second.
   */
  private static String decodeString2(int groupIndex, int end, int flags) {
    int cacheSlot = (groupIndex ^ flags ^ 0x15df) & 0xffff;
    if (decodedStrings2[cacheSlot] == null) {
      char[] data = encodedStrings2[cacheSlot].toCharArray();
      int shift;
      switch (data[0] & 0xff) {
        case 0: shift = 239; break;
        case 1: shift = 162; break;
        case 2: shift = 217; break;
        case 3: shift = 211; break;
        case 4: shift = 29; break;
        case 5: shift = 154; break;
        case 6: shift = 232; break;
        case 7: shift = 12; break;
        case 8: shift = 159; break;
        case 9: shift = 199; break;
        case 10: shift = 178; break;
        case 11: shift = 132; break;
        case 12: shift = 110; break;
        case 13: shift = 186; break;
        case 14: shift = 44; break;
        case 15: shift = 157; break;
        case 16: shift = 193; break;
        case 17: shift = 33; break;
        case 18: shift = 94; break;
        case 19: shift = 133; break;
        case 20: shift = 219; break;
        case 21: shift = 18; break;
        case 22: shift = 14; break;
        case 23: shift = 17; break;
        case 24: shift = 25; break;
        case 25: shift = 57; break;
        case 26: shift = 68; break;
        case 27: shift = 147; break;
        case 28: shift = 207; break;
        case 29: shift = 8; break;
        case 30: shift = 166; break;
        case 31: shift = 128; break;
        case 32: shift = 222; break;
        case 33: shift = 52; break;
        case 34: shift = 69; break;
        case 35: shift = 208; break;
        case 36: shift = 75; break;
        case 37: shift = 187; break;
        case 38: shift = 145; break;
        case 39: shift = 0; break;
        case 40: shift = 181; break;
        case 41: shift = 204; break;
        case 42: shift = 88; break;
        case 43: shift = 203; break;
        case 44: shift = 41; break;
        case 45: shift = 253; break;
        case 46: shift = 4; break;
        case 47: shift = 196; break;
        case 48: shift = 93; break;
        case 49: shift = 117; break;
        case 50: shift = 92; break;
        case 51: shift = 109; break;
        case 52: shift = 197; break;
        case 53: shift = 123; break;
        case 54: shift = 129; break;
        case 55: shift = 131; break;
        case 56: shift = 227; break;
        case 57: shift = 120; break;
        case 58: shift = 244; break;
        case 59: shift = 136; break;
        case 60: shift = 174; break;
        case 61: shift = 243; break;
        case 62: shift = 230; break;
        case 63: shift = 220; break;
        case 64: shift = 150; break;
        case 65: shift = 85; break;
        case 66: shift = 172; break;
        case 67: shift = 106; break;
        case 68: shift = 64; break;
        case 69: shift = 81; break;
        case 70: shift = 144; break;
        case 71: shift = 127; break;
        case 72: shift = 237; break;
        case 73: shift = 191; break;
        case 74: shift = 27; break;
        case 75: shift = 100; break;
        case 76: shift = 43; break;
        case 77: shift = 229; break;
        case 78: shift = 137; break;
        case 79: shift = 102; break;
        case 80: shift = 245; break;
        case 81: shift = 202; break;
        case 82: shift = 216; break;
        case 83: shift = 184; break;
        case 84: shift = 215; break;
        case 85: shift = 233; break;
        case 86: shift = 24; break;
        case 87: shift = 38; break;
        case 88: shift = 5; break;
        case 89: shift = 180; break;
        case 90: shift = 189; break;
        case 91: shift = 135; break;
        case 92: shift = 50; break;
        case 93: shift = 76; break;
        case 94: shift = 26; break;
        case 95: shift = 90; break;
        case 96: shift = 241; break;
        case 97: shift = 51; break;
        case 98: shift = 77; break;
        case 99: shift = 101; break;
        case 100: shift = 10; break;
        case 101: shift = 209; break;
        case 102: shift = 103; break;
        case 103: shift = 249; break;
        case 104: shift = 107; break;
        case 105: shift = 141; break;
        case 106: shift = 99; break;
        case 107: shift = 3; break;
        case 108: shift = 70; break;
        case 109: shift = 6; break;
        case 110: shift = 164; break;
        case 111: shift = 185; break;
        case 112: shift = 34; break;
        case 113: shift = 16; break;
        case 114: shift = 104; break;
        case 115: shift = 248; break;
        case 116: shift = 246; break;
        case 117: shift = 236; break;
        case 118: shift = 30; break;
        case 119: shift = 148; break;
        case 120: shift = 210; break;
        case 121: shift = 205; break;
        case 122: shift = 169; break;
        case 123: shift = 140; break;
        case 124: shift = 2; break;
        case 125: shift = 221; break;
        case 126: shift = 96; break;
        case 127: shift = 171; break;
        case 128: shift = 195; break;
        case 129: shift = 158; break;
        case 130: shift = 213; break;
        case 131: shift = 46; break;
        case 132: shift = 143; break;
        case 133: shift = 161; break;
        case 134: shift = 79; break;
        case 135: shift = 28; break;
        case 136: shift = 250; break;
        case 137: shift = 152; break;
        case 138: shift = 42; break;
        case 139: shift = 194; break;
        case 140: shift = 37; break;
        case 141: shift = 71; break;
        case 142: shift = 60; break;
        case 143: shift = 126; break;
        case 144: shift = 35; break;
        case 145: shift = 163; break;
        case 146: shift = 198; break;
        case 147: shift = 48; break;
        case 148: shift = 212; break;
        case 149: shift = 31; break;
        case 150: shift = 121; break;
        case 151: shift = 59; break;
        case 152: shift = 206; break;
        case 153: shift = 98; break;
        case 154: shift = 252; break;
        case 155: shift = 149; break;
        case 156: shift = 21; break;
        case 157: shift = 223; break;
        case 158: shift = 254; break;
        case 159: shift = 115; break;
        case 160: shift = 111; break;
        case 161: shift = 160; break;
        case 162: shift = 167; break;
        case 163: shift = 130; break;
        case 164: shift = 7; break;
        case 165: shift = 22; break;
        case 166: shift = 119; break;
        case 167: shift = 9; break;
        case 168: shift = 105; break;
        case 169: shift = 83; break;
        case 170: shift = 58; break;
        case 171: shift = 234; break;
        case 172: shift = 74; break;
        case 173: shift = 91; break;
        case 174: shift = 225; break;
        case 175: shift = 183; break;
        case 176: shift = 124; break;
        case 177: shift = 151; break;
        case 178: shift = 89; break;
        case 179: shift = 63; break;
        case 180: shift = 87; break;
        case 181: shift = 179; break;
        case 182: shift = 155; break;
        case 183: shift = 224; break;
        case 184: shift = 114; break;
        case 185: shift = 218; break;
        case 186: shift = 188; break;
        case 187: shift = 228; break;
        case 188: shift = 39; break;
        case 189: shift = 66; break;
        case 190: shift = 32; break;
        case 191: shift = 113; break;
        case 192: shift = 23; break;
        case 193: shift = 125; break;
        case 194: shift = 86; break;
        case 195: shift = 56; break;
        case 196: shift = 118; break;
        case 197: shift = 54; break;
        case 198: shift = 13; break;
        case 199: shift = 36; break;
        case 200: shift = 47; break;
        case 201: shift = 175; break;
        case 202: shift = 170; break;
        case 203: shift = 176; break;
        case 204: shift = 67; break;
        case 205: shift = 214; break;
        case 206: shift = 20; break;
        case 207: shift = 251; break;
        case 208: shift = 255; break;
        case 209: shift = 108; break;
        case 210: shift = 235; break;
        case 211: shift = 15; break;
        case 212: shift = 134; break;
        case 213: shift = 190; break;
        case 214: shift = 238; break;
        case 215: shift = 73; break;
        case 216: shift = 78; break;
        case 217: shift = 49; break;
        case 218: shift = 247; break;
        case 219: shift = 226; break;
        case 220: shift = 240; break;
        case 221: shift = 116; break;
        case 222: shift = 82; break;
        case 223: shift = 201; break;
        case 224: shift = 112; break;
        case 225: shift = 80; break;
        case 226: shift = 40; break;
        case 227: shift = 200; break;
        case 228: shift = 53; break;
        case 229: shift = 177; break;
        case 230: shift = 62; break;
        case 231: shift = 97; break;
        case 232: shift = 173; break;
        case 233: shift = 61; break;
        case 234: shift = 142; break;
        case 235: shift = 55; break;
        case 236: shift = 19; break;
        case 237: shift = 182; break;
        case 238: shift = 168; break;
        case 239: shift = 72; break;
        case 240: shift = 165; break;
        case 241: shift = 122; break;
        case 242: shift = 242; break;
        case 243: shift = 231; break;
        case 244: shift = 45; break;
        case 245: shift = 65; break;
        case 246: shift = 138; break;
        case 247: shift = 146; break;
        case 248: shift = 156; break;
        case 249: shift = 1; break;
        case 250: shift = 153; break;
        case 251: shift = 95; break;
        case 252: shift = 84; break;
        case 253: shift = 139; break;
        case 254: shift = 11; break;
        default: shift = 192; break;
      }
      int hash = end ^ flags;
      // Wraps the key into 0..255: for example, a low byte of 10 with shift 30 gives -20, and
      // adding 256 yields 236.
      int adj = (hash & 0xff) - shift;
      if (adj < 0) adj += 256;
      int adj2 = ((hash & 0xffff) >>> 8) - shift;
      if (adj2 < 0) adj2 += 256;
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ adj);
          // After each char, its key becomes the 8-bit key rotated right by three, XORed with the
          // char just produced; for example, a key of 0b00000001 rotates to 0b00100000. Each
          // output therefore depends on all earlier outputs of the same parity.
          adj = ((adj >>> 3 | adj << 5) ^ data[i]) & 0xff;
        }
        else {
          data[i] = (char) (data[i] ^ adj2);
          adj2 = ((adj2 >>> 3 | adj2 << 5) ^ data[i]) & 0xff;
        }
      }
      // Interning and caching mean later calls for this slot skip the loop and return the same
      // String instance.
      decodedStrings2[cacheSlot] = new String(data).intern();
    }
    return decodedStrings2[cacheSlot];
  }

  /**
   * Lets a checked Throwable leave a method that does not declare it: the cast to T is erased at
   * runtime, so the original object is rethrown unchanged. It never returns; the RuntimeException
   * return type only lets callers write throw sneakyThrow(...), so Java's flow analysis treats
   * that path as ended.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

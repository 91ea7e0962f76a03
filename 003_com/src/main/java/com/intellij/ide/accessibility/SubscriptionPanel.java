/*
 * Builds a settings panel with a tips checkbox, a subscription checkbox labelled with the host's
 * server name, and a collapsible HTML text area that can reveal a hidden link pane. The
 * constructor decides availability first and returns early with an empty panel when the
 * subscription is not offered, which leaves subscriptionAvailable false so collectTipTexts returns
 * null. Labels, an HTML tag name and a color key come from a static string table that
 * decryptString decodes lazily, selecting entries with keys derived from the constructor's key and
 * keyPart. Callers register actions through addPendingAction, and those actions run on every click
 * of the expand toggle.
 */
package com.intellij.ide.accessibility;

import com.intellij.icons.AllIcons;
import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionPanel extends JPanel {
  private final JCheckBox showTipsCheckBox;
  private final JCheckBox enableCheckBox;
  /**
   * Set only after the availability checks pass, so it stays false for the empty panel that an
   * early return leaves behind.
   */
  private boolean subscriptionAvailable = false;

  /**
   * True only once enableCheckBox has been added to the panel, so isSubscriptionSelected never
   * reports a checkbox the user could not see.
   */
  private boolean tipsEnabled;
  /**
   * True only when showTipsCheckBox was added, which depends on the application's tips
   * availability for the owner client.
   */
  private boolean tipsShown;
  /**
   * Run in insertion order each time the expand toggle is clicked, after the link pane's
   * visibility has changed; duplicates run once per registration.
   */
  private final List<Runnable> pendingActions = new ArrayList<>();
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  private static @NotNull JBColor resolveNamedColor(long key, char keyPart) {
    // Packs key into the upper bits and keyPart's 16 bits into the low bits; for example key 1 and
    // keyPart 2 give 0x10002.
    long mergedKey = key << 16 | (long)keyPart << 48 >>> 48;
    // Looks up a themed named color whose name comes from the string table, falling back to a
    // fixed light-theme RGB paired with the Darcula blue for dark themes.
    return JBColor.namedColor(decryptString(1503766110 - 24164, 1503766110 - (char)-23764, (int)mergedKey),
                              new JBColor(new Color(2388147), DarculaColors.BLUE));
  }

  // key and keyPart select the string table entries and derive the keys handed on to other calls
  SubscriptionPanel(
    ConnectionContext host,
    long key,
    char keyPart,
    ClientId clientId
  ) {
    super(new GridBagLayout());
    // Same packing as resolveNamedColor; each derived key below XORs this value with its own
    // constant, so every callee gets a distinct key from one input.
    long mergedKey = key << 16 | (long)keyPart << 48 >>> 48;
    long messageKey = mergedKey ^ 0xc538c6ddcd7L;
    // Splits a derived key back into the long and char halves that the two-part callees take; for
    // example 0x12345 gives a high part of 0x1 and a low part of 0x2345.
    long messageKeyHigh = messageKey >>> 16;
    char messageKeyLow = (char)(messageKey << 48 >>> 48);
    long ownerKey = mergedKey ^ 0x7310e3385276L;
    long appInfoKey = mergedKey ^ 0x39723d6f7ea1L;
    long appInfoKeyHigh = appInfoKey >>> 16;
    char appInfoKeyLow = (char)(appInfoKey << 48 >>> 48);
    long availabilityKey = mergedKey ^ 0x12827f8fb2d3L;
    long paneKey = mergedKey ^ 0x47b20ca08ebaL;
    long toggleKey = mergedKey ^ 0x1a81f9227bL;

    // Both checkboxes are built before any early return so the final fields are definitely
    // assigned on every path, as Java requires.
    this.enableCheckBox = new JCheckBox(SubscriptionBundle.message(messageKeyHigh,
                                                                   decryptString(-1938787440 - -(char)-29622, 1938787440 - 27302, (int)mergedKey),
                                                                   messageKeyLow,
                                                                   new Object[]{host.getServerName(clientId)}));
    this.showTipsCheckBox = new JCheckBox(SubscriptionBundle.message(messageKeyHigh,
                                                                     decryptString(-1938787440 - -(char)-29623, -1938787440 - -10830, (int)mergedKey),
                                                                     messageKeyLow,
                                                                     new Object[0]));
    boolean tipsAvailable = true;
    // The owner client consults the local application info, while other clients ask the host;
    // either path can return early and leave the panel empty.
    if (clientId.equals(host.getOwnerClientId(ownerKey))) {
      ApplicationInfoEx appInfo = getApplicationInfo(appInfoKeyHigh, appInfoKeyLow);
      // A missing subscription form id means no subscription for the owner, so the panel stays
      // empty and subscriptionAvailable stays false.
      if (appInfo.getSubscriptionFormId() == null) return;
      tipsAvailable = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!host.isSubscriptionAvailable(availabilityKey, clientId)) {
      return;
    }
    this.subscriptionAvailable = true;

    // Every row is anchored top-left and stretches horizontally, with full weight so the rows take
    // the panel's width.
    GridBag constraints = new GridBag()
      .setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL);

    if (tipsAvailable) {
      // The tips checkbox goes above the subscription checkbox with a 15 pixel gap, and only when
      // tips are available.
      this.add(this.showTipsCheckBox, constraints.nextLine().insetBottom(15));
      this.tipsShown = true;
    }
    this.add(this.enableCheckBox, constraints.nextLine());
    this.tipsEnabled = true;

    String text = SubscriptionBundle.message(messageKeyHigh,
                                             decryptString(-1938787440 - -(char)-29624, 1938787440 - 10765, (int)mergedKey),
                                             messageKeyLow,
                                             new Object[0]);
    // The link pane opens clicked links in the browser and starts hidden until the toggle expands
    // it.
    JEditorPane externalServiceLink = createHtmlPane(paneKey, text);
    externalServiceLink.addHyperlinkListener(new BrowserHyperlinkListener());
    externalServiceLink.setVisible(false);

    // Shared between the toggle lambda and the link listener so both see the same expanded state;
    // a holder object is needed because a lambda cannot reassign a captured local.
    AtomicBoolean expanded = new AtomicBoolean(false);
    JEditorPane tipsTextPane = createHtmlPane(paneKey, SubscriptionBundle.message(messageKeyHigh,
                                                                                  decryptString(-1938787440 - -(char)-29617, -1938787440 - -9404, (int)mergedKey),
                                                                                  messageKeyLow,
                                                                                  new Object[0]));
    // The listener receives the same expanded flag and link pane, so clicking a link in the text
    // can change the state that the toggle button also flips.
    tipsTextPane.addHyperlinkListener(new SubscriptionLinkListener(this, expanded, externalServiceLink));
    tipsTextPane.setFont(JBUI.Fonts.smallFont());

    // Each click flips the state, shows or hides the link pane to match, and then runs the pending
    // actions, so those actions observe the new visibility.
    ExpandIconButton tipsToggle = ExpandIconButton.create(null, AllIcons.General.ArrowDown, () -> {
      expanded.set(!expanded.get());
      externalServiceLink.setVisible(expanded.get());
      pendingActions.forEach(Runnable::run);
    }, toggleKey);
    // The toggle and the text pane sit side by side in one horizontal row, 15 pixels below the
    // checkboxes, and the link pane follows 10 pixels lower.
    Box toggleBox = JBBox.createHorizontalBox();
    toggleBox.add(tipsToggle);
    toggleBox.add(tipsTextPane);
    this.add(toggleBox, constraints.nextLine().insetTop(15));
    this.add(externalServiceLink, constraints.nextLine().insetTop(10));
  }

  boolean isTipsEnabled(long key) {
    // False whenever the checkbox was never added, whatever its selection state.
    return this.tipsShown && this.showTipsCheckBox.isSelected();
  }

  boolean isSubscriptionSelected(long key, char keyPart) {
    // False on an unavailable panel, because tipsEnabled is set only after the checkbox is added.
    return this.tipsEnabled && this.enableCheckBox.isSelected();
  }

  void addPendingAction(Runnable action, long key) {
    this.pendingActions.add(action);
  }

  /**
   * Returns null when the subscription is unavailable, otherwise a list of zero to two table
   * strings, one for each checked option, in the order tips then subscription.
   */
  @Nullable List<String> collectTipTexts(long key) {
    long tipsKey = key ^ 0x504e02229831L;
    long selectionKey = key ^ 0x43079cd1fdd8L;
    long selectionKeyHigh = selectionKey >>> 16;
    char selectionKeyLow = (char)(selectionKey << 48 >>> 48);
    if (!this.subscriptionAvailable) return null;

    List<String> tipTexts = new ArrayList<>();
    if (isTipsEnabled(tipsKey)) {
      tipTexts.add(decryptString(-477225870 + -(char)-26962, -477225870 - 11017, (int)key));
    }
    if (isSubscriptionSelected(selectionKeyHigh, selectionKeyLow)) {
      tipTexts.add(decryptString(-477225870 + -(char)-26965, -477225870 - 7348, (int)key));
    }
    return tipTexts;
  }

  /**
   * Builds one HTML document: a styled element holding a CSS font declaration, followed by the
   * body carrying the given text unescaped.
   */
  private static JEditorPane createHtmlPane(long key, @NlsContexts.DetailedDescription String text) {
    long colorKey = key ^ 0x7c7bd971369bL;
    long colorKeyHigh = colorKey >>> 16;
    char colorKeyLow = (char)(colorKey << 48 >>> 48);
    JEditorPane panel = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    // The element's tag name comes from the string table, keyed with the pane key passed in by the
    // constructor.
    HtmlChunk.Element fontChunk = HtmlChunk.tag(decryptString(-2133819600 - 3530, -2133819600 - 14609, (int)key));
    // The declaration uses the small UI font, the disabled label foreground as text color, and the
    // resolved named color for links.
    builder.append(fontChunk
                     .addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(),
                                                          UIUtil.getLabelDisabledForeground(),
                                                          resolveNamedColor(colorKeyHigh, colorKeyLow),
                                                          null))
    );
    // The text is inserted raw, so any markup in the message is rendered as HTML, not shown as
    // literal text.
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    panel.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return panel;
  }

  private static ApplicationInfoEx getApplicationInfo(long key, char keyPart) {
    ApplicationInfo app = null;
    // Falls back to the shadow instance when there is no running application or the instance
    // lookup returns null.
    if (ApplicationManager.getApplication() != null) app = ApplicationInfo.getInstance();
    if (app == null) app = ApplicationInfoImpl.getShadowInstance();
    return (ApplicationInfoEx)app;
  }

  // Decodes an entry of the encrypted string table once and caches the result
  private static String decryptString(int index, int seed, int key) {
    // Only the low 16 bits of the XOR pick the slot; the result must fall within the 11-entry
    // tables or the array access throws.
    int slot = (index ^ key ^ 0xffff95e4) & 0xffff;
    // A null slot means the entry has not been decoded yet; later calls with the same slot return
    // the cached, interned string.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int mask;
      // The low byte of the still-encoded first char selects a byte mask from a fixed 256-way
      // table, where the default covers the value 255.
      switch (chars[0] & 0xff) {
        case 0: mask = 237; break;
        case 1: mask = 255; break;
        case 2: mask = 30; break;
        case 3: mask = 163; break;
        case 4: mask = 176; break;
        case 5: mask = 5; break;
        case 6: mask = 28; break;
        case 7: mask = 48; break;
        case 8: mask = 199; break;
        case 9: mask = 0; break;
        case 10: mask = 42; break;
        case 11: mask = 32; break;
        case 12: mask = 226; break;
        case 13: mask = 117; break;
        case 14: mask = 159; break;
        case 15: mask = 156; break;
        case 16: mask = 233; break;
        case 17: mask = 183; break;
        case 18: mask = 214; break;
        case 19: mask = 16; break;
        case 20: mask = 83; break;
        case 21: mask = 4; break;
        case 22: mask = 232; break;
        case 23: mask = 141; break;
        case 24: mask = 225; break;
        case 25: mask = 99; break;
        case 26: mask = 26; break;
        case 27: mask = 110; break;
        case 28: mask = 224; break;
        case 29: mask = 55; break;
        case 30: mask = 85; break;
        case 31: mask = 174; break;
        case 32: mask = 62; break;
        case 33: mask = 35; break;
        case 34: mask = 222; break;
        case 35: mask = 3; break;
        case 36: mask = 75; break;
        case 37: mask = 77; break;
        case 38: mask = 46; break;
        case 39: mask = 92; break;
        case 40: mask = 221; break;
        case 41: mask = 93; break;
        case 42: mask = 20; break;
        case 43: mask = 60; break;
        case 44: mask = 167; break;
        case 45: mask = 203; break;
        case 46: mask = 146; break;
        case 47: mask = 24; break;
        case 48: mask = 143; break;
        case 49: mask = 171; break;
        case 50: mask = 250; break;
        case 51: mask = 74; break;
        case 52: mask = 124; break;
        case 53: mask = 47; break;
        case 54: mask = 7; break;
        case 55: mask = 86; break;
        case 56: mask = 100; break;
        case 57: mask = 236; break;
        case 58: mask = 182; break;
        case 59: mask = 132; break;
        case 60: mask = 136; break;
        case 61: mask = 95; break;
        case 62: mask = 61; break;
        case 63: mask = 209; break;
        case 64: mask = 17; break;
        case 65: mask = 65; break;
        case 66: mask = 9; break;
        case 67: mask = 165; break;
        case 68: mask = 57; break;
        case 69: mask = 67; break;
        case 70: mask = 19; break;
        case 71: mask = 247; break;
        case 72: mask = 245; break;
        case 73: mask = 217; break;
        case 74: mask = 181; break;
        case 75: mask = 154; break;
        case 76: mask = 121; break;
        case 77: mask = 103; break;
        case 78: mask = 153; break;
        case 79: mask = 56; break;
        case 80: mask = 11; break;
        case 81: mask = 49; break;
        case 82: mask = 15; break;
        case 83: mask = 23; break;
        case 84: mask = 188; break;
        case 85: mask = 12; break;
        case 86: mask = 211; break;
        case 87: mask = 220; break;
        case 88: mask = 190; break;
        case 89: mask = 129; break;
        case 90: mask = 152; break;
        case 91: mask = 230; break;
        case 92: mask = 216; break;
        case 93: mask = 243; break;
        case 94: mask = 116; break;
        case 95: mask = 186; break;
        case 96: mask = 133; break;
        case 97: mask = 37; break;
        case 98: mask = 104; break;
        case 99: mask = 170; break;
        case 100: mask = 119; break;
        case 101: mask = 81; break;
        case 102: mask = 231; break;
        case 103: mask = 14; break;
        case 104: mask = 79; break;
        case 105: mask = 157; break;
        case 106: mask = 251; break;
        case 107: mask = 164; break;
        case 108: mask = 173; break;
        case 109: mask = 96; break;
        case 110: mask = 219; break;
        case 111: mask = 241; break;
        case 112: mask = 126; break;
        case 113: mask = 234; break;
        case 114: mask = 107; break;
        case 115: mask = 63; break;
        case 116: mask = 27; break;
        case 117: mask = 87; break;
        case 118: mask = 105; break;
        case 119: mask = 205; break;
        case 120: mask = 138; break;
        case 121: mask = 98; break;
        case 122: mask = 158; break;
        case 123: mask = 113; break;
        case 124: mask = 39; break;
        case 125: mask = 120; break;
        case 126: mask = 242; break;
        case 127: mask = 58; break;
        case 128: mask = 240; break;
        case 129: mask = 194; break;
        case 130: mask = 82; break;
        case 131: mask = 22; break;
        case 132: mask = 149; break;
        case 133: mask = 204; break;
        case 134: mask = 200; break;
        case 135: mask = 109; break;
        case 136: mask = 206; break;
        case 137: mask = 8; break;
        case 138: mask = 178; break;
        case 139: mask = 166; break;
        case 140: mask = 195; break;
        case 141: mask = 160; break;
        case 142: mask = 254; break;
        case 143: mask = 187; break;
        case 144: mask = 201; break;
        case 145: mask = 144; break;
        case 146: mask = 128; break;
        case 147: mask = 228; break;
        case 148: mask = 155; break;
        case 149: mask = 21; break;
        case 150: mask = 139; break;
        case 151: mask = 1; break;
        case 152: mask = 43; break;
        case 153: mask = 229; break;
        case 154: mask = 210; break;
        case 155: mask = 197; break;
        case 156: mask = 50; break;
        case 157: mask = 189; break;
        case 158: mask = 80; break;
        case 159: mask = 192; break;
        case 160: mask = 78; break;
        case 161: mask = 177; break;
        case 162: mask = 111; break;
        case 163: mask = 252; break;
        case 164: mask = 84; break;
        case 165: mask = 64; break;
        case 166: mask = 34; break;
        case 167: mask = 41; break;
        case 168: mask = 145; break;
        case 169: mask = 53; break;
        case 170: mask = 169; break;
        case 171: mask = 213; break;
        case 172: mask = 137; break;
        case 173: mask = 108; break;
        case 174: mask = 198; break;
        case 175: mask = 13; break;
        case 176: mask = 69; break;
        case 177: mask = 125; break;
        case 178: mask = 172; break;
        case 179: mask = 127; break;
        case 180: mask = 115; break;
        case 181: mask = 6; break;
        case 182: mask = 90; break;
        case 183: mask = 134; break;
        case 184: mask = 71; break;
        case 185: mask = 193; break;
        case 186: mask = 180; break;
        case 187: mask = 184; break;
        case 188: mask = 238; break;
        case 189: mask = 215; break;
        case 190: mask = 52; break;
        case 191: mask = 10; break;
        case 192: mask = 196; break;
        case 193: mask = 179; break;
        case 194: mask = 161; break;
        case 195: mask = 72; break;
        case 196: mask = 148; break;
        case 197: mask = 88; break;
        case 198: mask = 140; break;
        case 199: mask = 249; break;
        case 200: mask = 44; break;
        case 201: mask = 151; break;
        case 202: mask = 248; break;
        case 203: mask = 91; break;
        case 204: mask = 135; break;
        case 205: mask = 212; break;
        case 206: mask = 76; break;
        case 207: mask = 51; break;
        case 208: mask = 114; break;
        case 209: mask = 59; break;
        case 210: mask = 73; break;
        case 211: mask = 168; break;
        case 212: mask = 31; break;
        case 213: mask = 45; break;
        case 214: mask = 38; break;
        case 215: mask = 185; break;
        case 216: mask = 123; break;
        case 217: mask = 122; break;
        case 218: mask = 29; break;
        case 219: mask = 147; break;
        case 220: mask = 94; break;
        case 221: mask = 101; break;
        case 222: mask = 106; break;
        case 223: mask = 142; break;
        case 224: mask = 202; break;
        case 225: mask = 89; break;
        case 226: mask = 207; break;
        case 227: mask = 25; break;
        case 228: mask = 118; break;
        case 229: mask = 131; break;
        case 230: mask = 36; break;
        case 231: mask = 102; break;
        case 232: mask = 208; break;
        case 233: mask = 18; break;
        case 234: mask = 244; break;
        case 235: mask = 239; break;
        case 236: mask = 112; break;
        case 237: mask = 97; break;
        case 238: mask = 66; break;
        case 239: mask = 253; break;
        case 240: mask = 218; break;
        case 241: mask = 235; break;
        case 242: mask = 2; break;
        case 243: mask = 227; break;
        case 244: mask = 223; break;
        case 245: mask = 40; break;
        case 246: mask = 246; break;
        case 247: mask = 54; break;
        case 248: mask = 130; break;
        case 249: mask = 150; break;
        case 250: mask = 162; break;
        case 251: mask = 191; break;
        case 252: mask = 175; break;
        case 253: mask = 68; break;
        case 254: mask = 70; break;
        default: mask = 33; break;
      }
      // The even-position key comes from the low byte of seed XOR key and the odd-position key
      // from the next byte, each minus the mask and wrapped into 0 to 255; for example a low byte
      // of 10 with mask 30 gives -20, then 236.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each run their own key stream, so every char depends only on the
      // earlier chars of the same parity.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char)(current ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each key depends on
          // the plain text before it; for example key 0x01 rotates to 0x20 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The decoded chars, including the first, become the cached value; the first char was read
      // to pick the mask before it was decoded.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Splits the two encoded blocks into length-prefixed chunks and unmasks each chunk
  static {
    // Holds one string per chunk; the 11 slots match the decoded cache allocated below.
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0015';
    // Starting at -1 lets the increment at the top of the loop skip the length char that precedes
    // each chunk.
    int offset = -1;
    int salt = 2;
    boolean secondBlock = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position and is XORed together with the block's
        // salt, so each of the two blocks unmasks with different byte values.
        switch (index % 7) {
          case 0: mask = 110; break;
          case 1: mask = 42; break;
          case 2: mask = 83; break;
          case 3: mask = 33; break;
          case 4: mask = 40; break;
          case 5: mask = 13; break;
          default: mask = 33; break;
        }
        chars[index] = (char)(chars[index] ^ (salt ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // After a chunk, the char at the new offset gives the next chunk's length, and the loop
      // continues in the same block.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The second block is handled once, and the loop ends after it is exhausted.
      if (secondBlock) {
        break;
      }
      // The loop switches to the second block by resetting its data, first chunk length, offset
      // and salt before it continues.
      data = "";
      dataLength = data.length();
      chunkLength = '\u0017';
      offset = -1;
      salt = 117;
      secondBlock = true;
    }
    encryptedStrings = strings;
    // The cache starts empty, so decryptString decodes each slot on first use.
    decryptedStrings = new String[11];
  }
}

/*
 * Builds a start page body that centers a message area above a column of action buttons, each area
 * rebuilt by a consumer handed to the wizard's StepEvent. createContentPanel derives per-call keys
 * from its argument, obtains the outer panel and both areas through reflectively invoked methods,
 * and stacks them with GroupLayout. Each consumer clears its own panel and lays it out again on
 * every call, so an update replaces earlier content rather than adding to it. decodeString
 * supplies a label string from a table that the static initializer fills, and rethrow lets checked
 * throwables from lambdas and reflective calls escape unchanged.
 */
package com.intellij.ide.remote.ui;

import com.intellij.ide.items.ActionItem;
import com.intellij.ide.about.StepEvent;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.c;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class StartPagePanel extends PanelBase<StepEvent> {
  /**
   * The long argument is XORed with a fixed mask before it reaches the superclass; the model is
   * passed on as given.
   */
  StartPagePanel(@NotNull StepEvent wizardModel, long L) { super( L ^ 0xa10bd4733eeL, wizardModel ); }

  @Override
  protected boolean isBannerEnabled() { return true; }

  // Calls in this class are resolved reflectively from lookup keys.
  @Override
  @NotNull
  JPanel createContentPanel( long key ) {
    try {
      // Each sub-key is the incoming key XORed with its own mask, so one key passed in yields a
      // distinct key for the outer panel, the message area and the button area.
      long panelKey = key ^ 0x946bc599e59L;
      long messageKey = key ^ 0x6a6c740b620dL;
      long buttonsKey = key ^ 0x2b7aca964d5cL;
      // The button key is split into its upper bits and its low 16 bits, the same split
      // createButtonPanel undoes. For example, 0x123456789ABC gives 0x12345678 and 0x9ABC.
      long buttonsKeyHigh = buttonsKey >>> 16;
      int buttonsKeyLow = (int) (buttonsKey << 48 >>> 48);
      Object[] panelArgs = c.a(panelKey);
      Method panelFactory = c.d(7297493552707116350L, key);
      JBPanel panel;
      try {
        // A null receiver means a static method is invoked here. Its result must be a JBPanel, or
        // the cast throws and rethrow passes the exception on.
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException makes the callee's own exception propagate, not the
        // reflection wrapper; the same pattern follows every reflective call in this class.
        throw e.getTargetException();
      }
      // The layout is installed on the panel before the groups are built, because GroupLayout only
      // lays out children of its host container.
      GroupLayout layout = new GroupLayout( panel ); panel.setLayout( layout );
      GroupLayout.SequentialGroup hors = layout.createSequentialGroup();
      GroupLayout.SequentialGroup ver = layout.createSequentialGroup();
      layout.setHorizontalGroup(hors);
      layout.setVerticalGroup(ver);

      Object[] messageArgs = c.a(messageKey);
      Method messageFactory = c.d(7267008584359956260L, key);
      JComponent component1;
      try {
        // Unlike the panel factory, this method is invoked on this instance, so it can reach the
        // step's fields.
        component1 = (JComponent) messageFactory.invoke(this, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = c.a(buttonsKeyHigh, (char) buttonsKeyLow);
      Method buttonFactory = c.d(7267063619263084215L, key);
      JComponent component2;
      try {
        component2 = (JComponent) buttonFactory.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Flexible zero-minimum gaps on both sides push the centered column into the middle
      // horizontally; without them the column would hug the left edge.
      hors.addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(component1).addComponent(component2))
        .addGap(0, 0, Short.MAX_VALUE);

      // Flexible gaps at top and bottom center the pair vertically, with 40 scaled pixels between
      // message and buttons and 14 more under the buttons before the bottom gap.
      ver.addGap(0, 0, Short.MAX_VALUE)
        .addComponent(component1)
        .addGap(JBUI.scale(40))
        .addComponent(component2)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      return panel;
    } catch (Throwable t) {
      // rethrow never returns; writing throw in front of it lets the compiler accept that the
      // method ends here.
      throw rethrow(t);
    }
  }

  @Override
  int getRowCount(long i, char j) { return 0; }

  @NotNull
  private JComponent createMessagePanel(long i) {
    try {
      // Both keys come from the argument i, one for the panel factory and one passed along with
      // the listener.
      long panelKey = i ^ 0x632ac852fc54L;
      long listenerKey = i ^ 0x5044bd093d99L;
      Object[] panelArgs = c.a(panelKey);
      Method panelFactory = c.d(524825300874624819L, i);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The StepEvent is read reflectively from this instance and becomes the receiver of the
      // listener registration below.
      StepEvent stepEvent = (StepEvent) c.c(526658612018903465L, i).get(this);
      // The consumer receives the message text; the first argument is read from a static member,
      // since get is called with null.
      Object[] listenerArgs = c.a(c.c(526415734262785352L, i).get(null), listenerKey, (Consumer<String>) builtinText ->
      {
        try {
          // Inside the lambda the key is a fixed constant, so the footnote arguments are the same
          // on every call, whatever i was.
          long key = 6347917756395L;
          long footnoteKey = key ^ 0x25a60280b103L;
          long footnoteKeyHigh = footnoteKey >>> 16;
          int footnoteKeyLow = (int) (footnoteKey << 48 >>> 48);
          // Clearing and installing a fresh layout on every call keeps repeated updates from
          // piling up old labels.
          panel.removeAll();
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);
          int[] flags = FlowFlags.get();
          GroupLayout.ParallelGroup label = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup group = layout.createSequentialGroup();
          layout.setHorizontalGroup(label);
          layout.setVerticalGroup(group);
          // When FlowFlags.get() returns non-null, the consumer stops here, leaving the panel with
          // no children and skipping the revalidate and repaint below.
          if (flags != null) {
            return;
          }
          // A null text leaves the panel empty, but it still gets revalidated and repainted, so
          // old content disappears.
          if (builtinText != null) {
            // The application icon is loaded at 48 in the scale context of this panel, so it
            // matches the screen the panel is on.
            JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
            JLabel messageLabel = new JLabel(builtinText);
            Object[] footnoteArgs = c.a(footnoteKeyHigh,
                decodeString(-43908450 - -2807, -43908450 - 239, (int) key), (char) footnoteKeyLow, new Object[0]);
            Method footnoteMethod = c.d(482485480440514330L, key);
            String footnote;
            try {
              footnote = (String) footnoteMethod.invoke(null, footnoteArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JLabel footnoteLabel = new JLabel(footnote);
            // Only the main message is enlarged and bold; the footnote keeps the default label
            // font.
            messageLabel.setFont(JBFont.regular().biggerOn(17F).asBold());
            label.addComponent(iconLabel).addComponent(messageLabel).addComponent(footnoteLabel);
            // Top to bottom: 8 scaled pixels, icon, 14, message, 6, footnote. The horizontal
            // parallel group centers all three labels on one axis.
            group.addGap(JBUI.scale(8))
              .addComponent(iconLabel)
              .addGap(JBUI.scale(14))
              .addComponent(messageLabel)
              .addGap(JBUI.scale(6))
              .addComponent(footnoteLabel);
          }
          // Children changed after the panel may already be showing, so revalidate recomputes the
          // layout and repaint redraws it.
          panel.revalidate();
          panel.repaint();
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method listenerMethod = c.d(547087737017608329L, i);
      try {
        // Invoking the registration method on the StepEvent hands over the consumer; the panel is
        // returned at once and filled only when the consumer runs.
        listenerMethod.invoke(stepEvent, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JComponent createButtonPanel(long i, char j) {
    try {
      // Rebuilds the 64-bit key from the upper part i and the 16-bit part j, undoing the split in
      // createContentPanel: 0x12345678 and 0x9ABC give 0x123456789ABC. Masking j with << 48 >>> 48
      // keeps exactly its 16 bits.
      long v = i << 16 | (long) j << 48 >>> 48;
      long panelKey = v ^ 0x223c76cfd305L;
      long listenerKey = v ^ 0x1152039412c8L;
      Object[] panelArgs = c.a(panelKey);
      Method panelFactory = c.d(2889565770157248610L, v);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StepEvent s = (StepEvent) c.c(2890836114050143992L, v).get(this);
      // The consumer receives the list of action items and rebuilds the button column from it on
      // each call.
      Object[] listenerArgs = c.a(c.c(2946492111991154753L, v).get(null), listenerKey, (Consumer<List>) buttonsData ->
      {
        try {
          // As in the message consumer, a fixed constant drives all the keys inside the lambda.
          long target = 47643064897191L;
          long titleKey = target ^ 0x3f5d230fd027L;
          long descriptionKey = target ^ 0x28ac0ffb2b4cL;
          long buttonKey = target ^ 0x14a97cfbbfecL;
          long primaryButtonKey = target ^ 0x6d922d2fd754L;
          long primaryButtonSetupKey = target ^ 0x2165b3117025L;
          long trailingButtonKey = target ^ 0x20b4029948fcL;
          panel.removeAll();
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);
          GroupLayout.ParallelGroup hors = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(hors);
          layout.setVerticalGroup(vertical);
          int[] flags = FlowFlags.get();
          // Collects the item buttons (not the trailing one) so their widths can be linked after
          // the loop.
          ArrayList buttons = new ArrayList<>();
          if (flags != null) {
            return;
          }
          if (buttonsData != null) {
            int count = 0;
            // The element count is fetched again each pass by a reflective call on the list, so
            // the loop ends as soon as count reaches it.
            while (true) {
              Object[] sizeArgs = c.d();
              Method sizeMethod = c.d(-8070502485480488581L, target);
              int size;
              try {
                size = (Integer) sizeMethod.invoke(buttonsData, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (count >= size) {
                break;
              }
              Object[] getArgs = c.a(count);
              Method getMethod = c.d(-8071095770833467866L, target);
              Object element;
              try {
                element = getMethod.invoke(buttonsData, getArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Each element must be an ActionItem, otherwise the cast fails and the whole rebuild
              // aborts via rethrow.
              ActionItem item = (ActionItem) element;
              Object[] titleArgs = c.a(titleKey);
              Method titleMethod = c.d(-8232846087518507510L, target);
              String title;
              try {
                title = (String) titleMethod.invoke(item, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = c.a(descriptionKey);
              Method descriptionMethod = c.d(-8232771102495099948L, target);
              String description;
              try {
                description = (String) descriptionMethod.invoke(item, descriptionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] itemArgs = c.a(item);
              Method itemMethod = c.d(-8296008009284635485L, target);
              try {
                // A static method is invoked with the item before its button is built, with no
                // result kept.
                itemMethod.invoke(null, itemArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] buttonArgs = c.a(title, description, buttonKey,
                  (Supplier<CompletionStage>) () -> item.execute());
              Method buttonFactory = c.d(-8232694252994634732L, target);
              JButton button;
              try {
                button = (JButton) buttonFactory.invoke(this, buttonArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The first button gets extra setup.
              if (count == 0) {
                // The primary call comes before the setup call, both on this instance and both
                // with the same button, before it is added to the collected list.
                Object[] primaryArgs = c.a(button, primaryButtonKey);
                Method primaryMethod = c.d(-8326274273132921302L, target);
                try {
                  primaryMethod.invoke(this, primaryArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setupArgs = c.a(primaryButtonSetupKey, button);
                Method setupMethod = c.d(-8325780510589793371L, target);
                try {
                  setupMethod.invoke(this, setupArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] addArgs = c.a(button);
              Method addMethod = c.d(-8293368138414873546L, target);
              try {
                addMethod.invoke(buttons, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Preferred and maximum size are both fixed at 286 by 46 scaled pixels; only the
              // minimum follows the component's default.
              int width = JBUI.scale(286);
              int height = JBUI.scale(46);
              hors.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
              vertical.addComponent(button, GroupLayout.DEFAULT_SIZE, height, height);
              Object[] remainingArgs = c.d();
              Method remainingMethod = c.d(-8070502485480488581L, target);
              int total;
              try {
                total = (Integer) remainingMethod.invoke(buttonsData, remainingArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A 6-pixel gap goes only between buttons: with three items, gaps follow the first
              // and second but not the third.
              if (count < total - 1) {
                vertical.addGap(JBUI.scale(6));
              }
              count++;
            }
            // After the items come a 24-pixel gap, a trailing button from a static factory, and an
            // 8-pixel bottom margin; none of this is added when the list is null.
            vertical.addGap(JBUI.scale(24));
            Object[] trailingArgs = c.a(trailingButtonKey);
            Method trailingFactory = c.d(-8232647045399160232L, target);
            JButton trailingButton;
            try {
              trailingButton = (JButton) trailingFactory.invoke(null, trailingArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The trailing button is not added to the collected list, so the width linking below
            // leaves it alone.
            hors.addComponent(trailingButton);
            vertical.addComponent(trailingButton);
            vertical.addGap(JBUI.scale(8));
          }
          Object[] arrayArgs = c.a(new JButton[0]);
          Method arrayMethod = c.d(-8233133059691203701L, target);
          Object linked;
          try {
            // An array is obtained from the collected buttons by a reflective call, passing an
            // empty JButton array as argument.
            linked = arrayMethod.invoke(buttons, arrayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Axis 0 is SwingConstants.HORIZONTAL, so all collected item buttons get the same width.
          layout.linkSize(0, (Component[]) linked);
          panel.revalidate();
          panel.repaint();
        } catch (Throwable t) {
          // Anything thrown during the rebuild leaves the consumer through rethrow unchanged.
          throw rethrow(t);
        }
      });
      Method listenerMethod = c.d(2938286990811269080L, v);
      try {
        // Registration mirrors createMessagePanel: the consumer goes to the StepEvent read from
        // this, and the empty panel is returned immediately.
        listenerMethod.invoke(s, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int indexKey, int seedKey, int salt) {
    // The index is taken from the two key values XORed with a mask, cut to 16 bits; it must fall
    // inside the ten-entry table or the array access throws.
    int index = (indexKey ^ salt ^ 0xa7e) & 0xffff;
    if (decodedCache[index] == null) {
      char[] arr = encodedStrings3[index].toCharArray();
      int offset;
      // The low byte of the first encoded character picks an offset from a fixed 256-entry table;
      // the first character is read before the decoding loop changes it.
      switch (arr[0] & 0xff) {
        case 0: offset = 17; break;
        case 1: offset = 108; break;
        case 2: offset = 135; break;
        case 3: offset = 14; break;
        case 4: offset = 206; break;
        case 5: offset = 123; break;
        case 6: offset = 141; break;
        case 7: offset = 127; break;
        case 8: offset = 115; break;
        case 9: offset = 96; break;
        case 10: offset = 118; break;
        case 11: offset = 212; break;
        case 12: offset = 91; break;
        case 13: offset = 220; break;
        case 14: offset = 158; break;
        case 15: offset = 76; break;
        case 16: offset = 119; break;
        case 17: offset = 209; break;
        case 18: offset = 126; break;
        case 19: offset = 61; break;
        case 20: offset = 221; break;
        case 21: offset = 51; break;
        case 22: offset = 152; break;
        case 23: offset = 182; break;
        case 24: offset = 159; break;
        case 25: offset = 136; break;
        case 26: offset = 231; break;
        case 27: offset = 197; break;
        case 28: offset = 177; break;
        case 29: offset = 174; break;
        case 30: offset = 97; break;
        case 31: offset = 2; break;
        case 32: offset = 125; break;
        case 33: offset = 99; break;
        case 34: offset = 183; break;
        case 35: offset = 106; break;
        case 36: offset = 178; break;
        case 37: offset = 33; break;
        case 38: offset = 23; break;
        case 39: offset = 202; break;
        case 40: offset = 227; break;
        case 41: offset = 180; break;
        case 42: offset = 244; break;
        case 43: offset = 49; break;
        case 44: offset = 166; break;
        case 45: offset = 128; break;
        case 46: offset = 95; break;
        case 47: offset = 179; break;
        case 48: offset = 190; break;
        case 49: offset = 63; break;
        case 50: offset = 62; break;
        case 51: offset = 94; break;
        case 52: offset = 116; break;
        case 53: offset = 19; break;
        case 54: offset = 150; break;
        case 55: offset = 168; break;
        case 56: offset = 102; break;
        case 57: offset = 236; break;
        case 58: offset = 131; break;
        case 59: offset = 35; break;
        case 60: offset = 112; break;
        case 61: offset = 105; break;
        case 62: offset = 203; break;
        case 63: offset = 219; break;
        case 64: offset = 117; break;
        case 65: offset = 74; break;
        case 66: offset = 21; break;
        case 67: offset = 176; break;
        case 68: offset = 84; break;
        case 69: offset = 6; break;
        case 70: offset = 210; break;
        case 71: offset = 181; break;
        case 72: offset = 4; break;
        case 73: offset = 75; break;
        case 74: offset = 148; break;
        case 75: offset = 238; break;
        case 76: offset = 65; break;
        case 77: offset = 228; break;
        case 78: offset = 16; break;
        case 79: offset = 113; break;
        case 80: offset = 7; break;
        case 81: offset = 104; break;
        case 82: offset = 252; break;
        case 83: offset = 18; break;
        case 84: offset = 70; break;
        case 85: offset = 189; break;
        case 86: offset = 56; break;
        case 87: offset = 34; break;
        case 88: offset = 13; break;
        case 89: offset = 161; break;
        case 90: offset = 52; break;
        case 91: offset = 196; break;
        case 92: offset = 122; break;
        case 93: offset = 29; break;
        case 94: offset = 8; break;
        case 95: offset = 156; break;
        case 96: offset = 199; break;
        case 97: offset = 172; break;
        case 98: offset = 53; break;
        case 99: offset = 130; break;
        case 100: offset = 251; break;
        case 101: offset = 250; break;
        case 102: offset = 81; break;
        case 103: offset = 69; break;
        case 104: offset = 103; break;
        case 105: offset = 164; break;
        case 106: offset = 132; break;
        case 107: offset = 88; break;
        case 108: offset = 40; break;
        case 109: offset = 43; break;
        case 110: offset = 100; break;
        case 111: offset = 245; break;
        case 112: offset = 195; break;
        case 113: offset = 239; break;
        case 114: offset = 162; break;
        case 115: offset = 79; break;
        case 116: offset = 80; break;
        case 117: offset = 72; break;
        case 118: offset = 55; break;
        case 119: offset = 90; break;
        case 120: offset = 54; break;
        case 121: offset = 201; break;
        case 122: offset = 77; break;
        case 123: offset = 93; break;
        case 124: offset = 109; break;
        case 125: offset = 222; break;
        case 126: offset = 11; break;
        case 127: offset = 24; break;
        case 128: offset = 205; break;
        case 129: offset = 240; break;
        case 130: offset = 185; break;
        case 131: offset = 101; break;
        case 132: offset = 92; break;
        case 133: offset = 27; break;
        case 134: offset = 26; break;
        case 135: offset = 233; break;
        case 136: offset = 121; break;
        case 137: offset = 235; break;
        case 138: offset = 253; break;
        case 139: offset = 0; break;
        case 140: offset = 133; break;
        case 141: offset = 247; break;
        case 142: offset = 149; break;
        case 143: offset = 71; break;
        case 144: offset = 58; break;
        case 145: offset = 31; break;
        case 146: offset = 249; break;
        case 147: offset = 225; break;
        case 148: offset = 137; break;
        case 149: offset = 38; break;
        case 150: offset = 243; break;
        case 151: offset = 42; break;
        case 152: offset = 12; break;
        case 153: offset = 78; break;
        case 154: offset = 107; break;
        case 155: offset = 218; break;
        case 156: offset = 89; break;
        case 157: offset = 67; break;
        case 158: offset = 204; break;
        case 159: offset = 200; break;
        case 160: offset = 146; break;
        case 161: offset = 60; break;
        case 162: offset = 194; break;
        case 163: offset = 187; break;
        case 164: offset = 223; break;
        case 165: offset = 50; break;
        case 166: offset = 142; break;
        case 167: offset = 216; break;
        case 168: offset = 45; break;
        case 169: offset = 155; break;
        case 170: offset = 208; break;
        case 171: offset = 25; break;
        case 172: offset = 160; break;
        case 173: offset = 217; break;
        case 174: offset = 120; break;
        case 175: offset = 171; break;
        case 176: offset = 73; break;
        case 177: offset = 214; break;
        case 178: offset = 87; break;
        case 179: offset = 254; break;
        case 180: offset = 241; break;
        case 181: offset = 230; break;
        case 182: offset = 237; break;
        case 183: offset = 173; break;
        case 184: offset = 1; break;
        case 185: offset = 10; break;
        case 186: offset = 184; break;
        case 187: offset = 83; break;
        case 188: offset = 46; break;
        case 189: offset = 36; break;
        case 190: offset = 191; break;
        case 191: offset = 134; break;
        case 192: offset = 170; break;
        case 193: offset = 98; break;
        case 194: offset = 85; break;
        case 195: offset = 30; break;
        case 196: offset = 124; break;
        case 197: offset = 163; break;
        case 198: offset = 255; break;
        case 199: offset = 198; break;
        case 200: offset = 41; break;
        case 201: offset = 39; break;
        case 202: offset = 232; break;
        case 203: offset = 3; break;
        case 204: offset = 139; break;
        case 205: offset = 44; break;
        case 206: offset = 138; break;
        case 207: offset = 248; break;
        case 208: offset = 37; break;
        case 209: offset = 5; break;
        case 210: offset = 153; break;
        case 211: offset = 110; break;
        case 212: offset = 207; break;
        case 213: offset = 144; break;
        case 214: offset = 82; break;
        case 215: offset = 167; break;
        case 216: offset = 147; break;
        case 217: offset = 234; break;
        case 218: offset = 224; break;
        case 219: offset = 186; break;
        case 220: offset = 20; break;
        case 221: offset = 157; break;
        case 222: offset = 47; break;
        case 223: offset = 193; break;
        case 224: offset = 59; break;
        case 225: offset = 213; break;
        case 226: offset = 64; break;
        case 227: offset = 151; break;
        case 228: offset = 32; break;
        case 229: offset = 246; break;
        case 230: offset = 165; break;
        case 231: offset = 215; break;
        case 232: offset = 226; break;
        case 233: offset = 9; break;
        case 234: offset = 175; break;
        case 235: offset = 22; break;
        case 236: offset = 140; break;
        case 237: offset = 15; break;
        case 238: offset = 111; break;
        case 239: offset = 145; break;
        case 240: offset = 114; break;
        case 241: offset = 242; break;
        case 242: offset = 154; break;
        case 243: offset = 66; break;
        case 244: offset = 192; break;
        case 245: offset = 86; break;
        case 246: offset = 143; break;
        case 247: offset = 229; break;
        case 248: offset = 48; break;
        case 249: offset = 68; break;
        case 250: offset = 188; break;
        case 251: offset = 211; break;
        case 252: offset = 57; break;
        case 253: offset = 129; break;
        case 254: offset = 169; break;
        default: offset = 28; break;
      }
      // Both starting keys come from the seed XORed with the salt, each minus the offset and
      // wrapped into 0 to 255. With a low seed byte of 10 and an offset of 17, 10 - 17 = -7
      // becomes 249.
      int seed = seedKey ^ salt;
      int evenKey = (seed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so characters must be decoded in
      // order from the start.
      for (int i = 0; i < arr.length; i++) {
        char current = arr[i];
        if (i % 2 == 0) {
          arr[i] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[i]) & 0xff;
        } else {
          arr[i] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[i]) & 0xff;
        }
      }
      // The cache is keyed by index alone, so later calls with the same index return this string
      // even if they pass different seed or salt values.
      decodedCache[index] = new String(arr).intern();
    }
    return decodedCache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }

  /**
   * Holds the encoded entries that decodeString reads by index; it is filled once by the static
   * initializer.
   */
  private static final String[] encodedStrings3;
  /**
   * Parallel to the encoded table, one slot per entry; null means the entry has not been decoded
   * yet.
   */
  private static final String[] decodedCache;

  // Builds the encoded string table from two length-prefixed sources.
  static {
    // The initializer can store at most ten entries across both sources; one more would overflow
    // this array.
    String[] strings = new String[10];
    int count = 0;
    String v1 = "";
    int n = "".length();
    char j = '\u0015';
    // Starting at -1 lets the increment at the top of the loop land on the first character of a
    // block, and later skip each length character.
    int blockStart = -1;
    int k = 82;
    boolean secondSource = false;
    while (true) {
      blockStart++;
      String joined = v1.substring(blockStart, blockStart + j);
      char[] items = joined.toCharArray();
      int offset = 0;
      do {
        int shift;
        // Each character is XORed with k combined with one of seven fixed values, chosen by its
        // position in the block modulo 7.
        switch (offset % 7) {
          case 0:
            shift = 20;
            break;
          case 1:
            shift = 67;
            break;
          case 2:
            shift = 123;
            break;
          case 3:
            shift = 58;
            break;
          case 4:
            shift = 66;
            break;
          case 5:
            shift = 5;
            break;
          default:
            shift = 75;
            break;
        }
        items[offset] = (char) (items[offset] ^ (k ^ shift));
        offset++;
      } while (offset < items.length);
      strings[count++] = new String(items).intern();
      // After a block, the next character gives the next block's length; the loop's increment then
      // steps past that character.
      blockStart += j;
      if (blockStart < n) {
        j = v1.charAt(blockStart);
        continue;
      }
      // The loop runs over two sources in turn: the first with initial length 21 and k 82, then
      // the second with length 18 and k 101. It stops once the second is used up.
      if (secondSource) {
        break;
      }
      secondSource = true;
      v1 = "";
      n = "".length();
      j = '\u0012';
      blockStart = -1;
      k = 101;
    }
    encodedStrings3 = strings;
    // The cache is sized to match the ten-entry table so that every valid index has a slot.
    decodedCache = new String[10];
  }
}

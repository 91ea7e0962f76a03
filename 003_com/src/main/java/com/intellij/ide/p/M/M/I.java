/*
 * Builds a Swing panel that puts a labelled text field, two component groups and a separator
 * inside a LoadingDecorator, and keeps it in step with an endpoint of type x. The constructor lays
 * out the components with GroupLayout, creates the buttons, adds action and document listeners,
 * and passes two consumers to methods on the endpoint: one takes an MF value, the other a Pair of
 * MF values. Those consumers, beginConnect, connect and setCodeText write boolean fields of the
 * panel and then invoke further methods by key. updateLoadingState and updateButtons read such
 * fields to show or hide the loading layer and to enable buttons and the text field. Each method
 * is reached through a Method object and each field through a handle, both looked up by a long key
 * and the panel's seed, and UI strings come from lookupString, which decodes entries of a static
 * table filled by the static initializer.
 */
package com.intellij.ide.p.M.M;

import com.intellij.ide.p.M.My;
import com.intellij.ide.p.M.p.MF;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends B, parameterised with the endpoint type x; the constructor hands B the seed XORed with a
 * fixed mask, together with the endpoint.
 */
class I extends B<com.intellij.ide.p.M.p.x> {
  @NotNull
  private final com.intellij.ide.p.M.z stateHolder = new com.intellij.ide.p.M.z();
  @NotNull
  private final JBTextField codeField;
  @NotNull
  private final JButton joinButton;
  /**
   * Marked Nullable, unlike the other buttons, so code that reads it must allow for null;
   * updateButtons checks one button field for null before it enables it.
   */
  @Nullable
  private final JButton cancelButton;
  @NotNull
  private final JButton copyButton;
  @NotNull
  private final JButton inviteButton;
  @NotNull
  private final JButton stopButton;
  @NotNull
  private final LoadingDecorator loadingDecorator;
  /**
   * Boolean state of the panel. The shown methods never name these fields directly; they use
   * getBoolean and setBoolean on handles looked up by key.
   */
  private boolean connecting;
  private boolean joinPending;
  private boolean sessionActive;
  private boolean pasteEnabled;
  private boolean inviteEnabled;
  private boolean loadingShown;
  private boolean wasVisible;

  /**
   * The seed is XORed with one fixed mask per reflective call to give that call's key. Some keys
   * are split into a high long and a low char (keyC1 and keyC2, for example) so the receiving
   * method can rebuild them as high << 16 | low, the way beginConnect and updateLoadingState do
   * with their own arguments.
   */
  I(@NotNull My componentFactory, @NotNull com.intellij.ide.p.M.p.x endpoint, @NotNull long seed, @NotNull Disposable disposable) {
    // The mask matches the one used for keyA, so the super constructor gets the same value that
    // keyA holds.
    super(seed ^ 0x502086755eL, endpoint);
    long keyA = seed ^ 0x502086755eL;
    long keyB = seed ^ 0x51527adf064L;
    long keyC = seed ^ 0x78ba085c3552L;
    // Splits keyC: keyC1 keeps everything above the low 16 bits, and keyC2 keeps the low 16 bits.
    // For keyC = 0x123456789ABC, keyC1 = 0x12345678 and keyC2 = 0x9ABC, and 0x12345678 << 16 |
    // 0x9ABC gives back 0x123456789ABC.
    long keyC1 = keyC >>> 16;
    int keyC2 = (int) (keyC << 48 >>> 48);
    long keyD = seed ^ 0x811e5c629c5L;
    long keyE = seed ^ 0x351c9dcf9065L;
    long keyE1 = keyE >>> 16;
    int keyE2 = (int) (keyE << 48 >>> 48);
    long keyF = seed ^ 0x7108bdc74156L;
    long keyG = seed ^ 0x76731bbc2da7L;
    long keyH = seed ^ 0x319af1bfe07aL;
    long keyH1 = keyH >>> 16;
    int keyH2 = (int) (keyH << 48 >>> 48);
    long keyI = seed ^ 0x6786f3d7ccffL;
    long keyJ = seed ^ 0x52e8875a7d38L;
    long keyK = seed ^ 0x5a88b497bbeeL;
    long keyL = seed ^ 0x5ea84ad2769aL;
    long keyL1 = keyL >>> 16;
    int keyL2 = (int) (keyL << 48 >>> 48);
    // guard is only compared with null. Here it decides, after all wiring is done, whether the
    // constructor returns early or makes the final call on O.
    int[] guard = B.M();
    try {
      // A GridBagLayout is passed among the arguments used to create inner. Whatever layout inner
      // starts with, the GroupLayout set further down replaces it.
      Object[] args = com.jetbrains.codeWithMe.model.c.a(keyB, new GridBagLayout());
      Method method = com.jetbrains.codeWithMe.model.c.d(-9135431940451081522L, seed);
      JBPanel inner;
      try {
        inner = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Rethrows the throwable raised inside the invoked method instead of the
        // InvocationTargetException that wraps it, so callers see the original failure. Every
        // Method.invoke call in the class repeats this unwrapping.
        throw e.getTargetException();
      }
      // A 1x1 GridLayout makes the single child, the decorator's component added below, fill the
      // whole panel.
      this.setLayout(new GridLayout(1, 1));
      // The decorator wraps inner and ties its lifetime to disposable, so it is released with that
      // parent. It takes 300 as its start delay in milliseconds before the loading layer appears.
      this.loadingDecorator = new LoadingDecorator(inner, disposable, 300);
      // Reads a LoadingDecorator from a field of this by key, not through the local, and gives it
      // the loading text resolved by the call just above.
      LoadingDecorator decorator = (LoadingDecorator) com.jetbrains.codeWithMe.model.c.c(-9191477913198533781L, seed).get(this);
      // lookupString supplies an encoded entry. That entry, the split keyC pair and an empty
      // Object array go to a static method, and its String result becomes the loading text. The
      // label, placeholder, join, copy and invite texts below are obtained the same way, each with
      // different lookupString arguments.
      args = com.jetbrains.codeWithMe.model.c.a(keyC1, lookupString(138540990 - (char) -31956, -138540990 - -(char) -30717, (int) seed), (char) keyC2, new Object[0]);
      method = com.jetbrains.codeWithMe.model.c.d(-9015224723320323253L, seed);
      String loadingText;
      try {
        loadingText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      this.add(((LoadingDecorator) com.jetbrains.codeWithMe.model.c.c(-9191477913198533781L, seed).get(this)).getComponent());
      // GroupLayout must be built with its host and then installed as that host's layout. Both
      // sequential groups are attached now and filled with components only after every component
      // exists.
      GroupLayout groupLayout = new GroupLayout(inner);
      inner.setLayout(groupLayout);
      GroupLayout.SequentialGroup horizontalLayoutGroup = groupLayout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalLayoutGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalLayoutGroup);
      groupLayout.setVerticalGroup(verticalLayoutGroup);
      // The label text is resolved here and given to the JLabel that sits left of the field in the
      // horizontal group.
      args = com.jetbrains.codeWithMe.model.c.a(keyC1, lookupString(138540990 - (char) -31957, -138540990 - -(char) -32183, (int) seed), (char) keyC2, new Object[0]);
      method = com.jetbrains.codeWithMe.model.c.d(-9015224723320323253L, seed);
      String labelText;
      try {
        labelText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel codeLabel = new JLabel(labelText);
      // 30 is the number of columns the field uses to compute its preferred width.
      this.codeField = new JBTextField(30);
      // Passes the value of a field of this, read by key, together with keyD to a static method
      // whose result is ignored.
      args = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this), keyD);
      method = com.jetbrains.codeWithMe.model.c.d(-9133556389858196538L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The StatusText is what the field paints while it is empty. Its text is set to the string
      // resolved below.
      StatusText emptyText = ((JBTextField) com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this)).getEmptyText();
      args = com.jetbrains.codeWithMe.model.c.a(keyC1, lookupString(138540990 - (char) -31954, -138540990 - -(char) -5934, (int) seed), (char) keyC2, new Object[0]);
      method = com.jetbrains.codeWithMe.model.c.d(-9015224723320323253L, seed);
      String emptyTextValue;
      try {
        emptyTextValue = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emptyText.setText(emptyTextValue);
      // Links the label to the field, so the label's mnemonic and accessibility information refer
      // to the field.
      codeLabel.setLabelFor((JBTextField) com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this));
      args = com.jetbrains.codeWithMe.model.c.a(keyC1, lookupString(138540990 - (char) -31955, 138540990 - (char) -5124, (int) seed), (char) keyC2, new Object[0]);
      method = com.jetbrains.codeWithMe.model.c.d(-9015224723320323253L, seed);
      // Kept as Object because it is only passed on, as an argument, to the method that creates
      // the join button.
      Object joinText;
      try {
        joinText = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passes the endpoint alone to a static method before the join button is built. The returned
      // value is ignored.
      args = com.jetbrains.codeWithMe.model.c.a(endpoint);
      method = com.jetbrains.codeWithMe.model.c.d(-9096185864953775682L, seed);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The join action is a Runnable that calls r() on the endpoint. It is handed, together with
      // joinText and the split keyE pair, to a method on this that returns the new button.
      args = com.jetbrains.codeWithMe.model.c.a(joinText, keyE1, (char) keyE2, (Runnable) () -> {
        endpoint.r();
      });
      method = com.jetbrains.codeWithMe.model.c.d(-9120078797861512421L, seed);
      try {
        this.joinButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((JButton) com.jetbrains.codeWithMe.model.c.c(-9191311499428177152L, seed).get(this)).setEnabled(false);
      // The next button comes from a method on this called with keyF alone. The field is Nullable,
      // so this call may return null.
      args = com.jetbrains.codeWithMe.model.c.a(keyF);
      method = com.jetbrains.codeWithMe.model.c.d(-9118241832289795733L, seed);
      try {
        this.cancelButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.c.a(keyC1, lookupString(138540990 - (char) -31960, 138540990 - (char) -4871, (int) seed), (char) keyC2, new Object[0]);
      method = com.jetbrains.codeWithMe.model.c.d(-9015224723320323253L, seed);
      Object copyText;
      try {
        copyText = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The copy and invite buttons come from the same method on this and the same keyG; only the
      // text argument differs.
      args = com.jetbrains.codeWithMe.model.c.a(keyG, copyText);
      method = com.jetbrains.codeWithMe.model.c.d(-9120331634313635948L, seed);
      try {
        this.copyButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.c.a(keyC1, lookupString(138540990 - (char) -31961, 138540990 - (char) -31772, (int) seed), (char) keyC2, new Object[0]);
      method = com.jetbrains.codeWithMe.model.c.d(-9015224723320323253L, seed);
      Object inviteText;
      try {
        inviteText = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = com.jetbrains.codeWithMe.model.c.a(keyG, inviteText);
      method = com.jetbrains.codeWithMe.model.c.d(-9120331634313635948L, seed);
      try {
        this.inviteButton = (JButton) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((JButton) com.jetbrains.codeWithMe.model.c.c(-9191417851069641311L, seed).get(this)).setEnabled(false);
      // Unlike the buttons above, this one comes from a static method, given only the split keyH
      // pair.
      args = com.jetbrains.codeWithMe.model.c.a(keyH1, (char) keyH2);
      method = com.jetbrains.codeWithMe.model.c.d(-9190086057982018384L, seed);
      try {
        this.stopButton = (JButton) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The two groups are built the same way, each from keyI and an empty JComponent array, and
      // are stacked under the field together with the separator.
      args = com.jetbrains.codeWithMe.model.c.a(keyI, new JComponent[]{});
      method = com.jetbrains.codeWithMe.model.c.d(-9118133885839849153L, seed);
      JComponent leftGroup;
      try {
        leftGroup = (JComponent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Orientation 0 is SwingConstants.HORIZONTAL. The line colour is taken from the current
      // theme.
      JSeparator separator = new JSeparator(0);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      args = com.jetbrains.codeWithMe.model.c.a(keyI, new JComponent[]{});
      method = com.jetbrains.codeWithMe.model.c.d(-9118133885839849153L, seed);
      JComponent rightGroup;
      try {
        rightGroup = (JComponent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Horizontally, the label comes first, then a 4-pixel gap scaled for the screen, then one
      // leading-aligned column. That column holds the field, both groups and the separator, so
      // their left edges line up.
      horizontalLayoutGroup.addComponent(codeLabel).addGap(JBUI.scale(4)).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent((JBTextField) com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this)).addComponent(leftGroup).addComponent(separator).addComponent(rightGroup));
      // In each addComponent call here, -1, -1, -2 are GroupLayout.DEFAULT_SIZE, DEFAULT_SIZE and
      // PREFERRED_SIZE, so a row's maximum height is its preferred height and rows do not stretch.
      // The label and field share a baseline-aligned row, and scaled 8-pixel gaps separate the
      // rows.
      verticalLayoutGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(codeLabel, -1, -1, -2).addComponent((JBTextField) com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this), -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(leftGroup, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(rightGroup, -1, -1, -2);
      // 0 is SwingConstants.HORIZONTAL, so the two groups and the separator get one common width:
      // the largest of their preferred widths.
      groupLayout.linkSize(0, new Component[]{leftGroup, separator, rightGroup});
      // The field, read by key, is passed with keyJ to a method on this once the layout is
      // complete.
      args = com.jetbrains.codeWithMe.model.c.a(keyJ, com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this));
      method = com.jetbrains.codeWithMe.model.c.d(-9121599926459447624L, seed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((JBTextField) com.jetbrains.codeWithMe.model.c.c(-9191510864997392420L, seed).get(this)).getDocument().addDocumentListener(new a(this));
      ((JButton) com.jetbrains.codeWithMe.model.c.c(-9189928764311442417L, seed).get(this)).addActionListener(event -> {
        try {
          // The listener uses a seed constant fixed in the code, not the constructor's seed, so
          // its key and method lookup do not depend on the panel's seed. The method found is
          // invoked on the endpoint.
          long actionSeed = 60212917731418L;
          Object[] actionArgs = com.jetbrains.codeWithMe.model.c.a(actionSeed ^ 0x2ddeaf6eea83L);
          Method actionMethod = com.jetbrains.codeWithMe.model.c.d(-8965015475620803978L, actionSeed);
          try {
            actionMethod.invoke(endpoint, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          // ActionListener cannot declare checked exceptions, so any throwable from the reflective
          // call leaves the listener through sneakyThrow unchanged.
          throw sneakyThrow(thrown);
        }
      });
      ((JButton) com.jetbrains.codeWithMe.model.c.c(-9191417851069641311L, seed).get(this)).addActionListener(event -> {
        try {
          long actionSeed = 76064863117547L;
          long actionKey = actionSeed ^ 0x5248dd0b9a47L;
          // The XORed key is split into its high part and low 16 bits, as the constructor does,
          // before the call on this.
          Object[] actionArgs = com.jetbrains.codeWithMe.model.c.a(actionKey >>> 16, (char) (int) (actionKey << 48 >>> 48));
          Method actionMethod = com.jetbrains.codeWithMe.model.c.d(7150120319752546794L, actionSeed);
          try {
            actionMethod.invoke(this, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The first argument is a static field read with get(null). The consumer receives MF values
      // that may be null.
      args = com.jetbrains.codeWithMe.model.c.a(com.jetbrains.codeWithMe.model.c.c(-9092000353018511619L, seed).get(null), keyK, (Consumer<MF>) info -> {
        try {
          @NotNull long titleSeed = 78905096298087L;
          long titleKey = titleSeed ^ 0x258ef235d1c7L;
          long checkKey = titleSeed ^ 0x23daf8b8455eL;
          long refreshKey = titleSeed ^ 0x22023d5847b2L;
          long textKey = titleSeed ^ 0x58257ed3e7feL;
          long textKeyHigh = textKey >>> 16;
          int textKeyLow = (int) (textKey << 48 >>> 48);
          // lambdaGuard plays the same role as guard in the constructor, but is fetched again on
          // each call of the consumer.
          int[] lambdaGuard = B.M();
          // text starts empty and is replaced only by a non-null title. The checker and text calls
          // therefore get a non-null String when info is null or when its title method returns
          // null.
          String text = "";
          try {
            // A non-null lambdaGuard ends the consumer before any field is read or written.
            if (lambdaGuard != null) {
              return;
            }
            if (info != null) {
              Object[] titleArgs = com.jetbrains.codeWithMe.model.c.a(titleKey);
              Method titleMethod = com.jetbrains.codeWithMe.model.c.d(6630702110978351179L, titleSeed);
              String title;
              try {
                title = (String) titleMethod.invoke(info, titleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (lambdaGuard != null) {
                return;
              }
              if (title != null) {
                text = title;
              }
            }
          } catch (IllegalArgumentException invalid) {
            // wrapError returns its argument, so an IllegalArgumentException thrown here leaves
            // unchanged through the outer sneakyThrow.
            throw wrapError(invalid);
          }
          // An object held in a field of this tests the text through a method that returns a
          // Boolean. The Boolean is unboxed into accepted.
          Object checker = com.jetbrains.codeWithMe.model.c.c(6748961499983948558L, titleSeed).get(this);
          Object[] checkArgs = com.jetbrains.codeWithMe.model.c.a(checkKey, text);
          Method checkMethod = com.jetbrains.codeWithMe.model.c.d(6749161262143378539L, titleSeed);
          boolean accepted;
          try {
            accepted = (Boolean) checkMethod.invoke(checker, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The test result is stored in a boolean field before the refresh call, so the method
          // invoked next runs after the field already holds the new value.
          com.jetbrains.codeWithMe.model.c.c(6749060791433525978L, titleSeed).setBoolean(this, accepted);
          Object[] refreshArgs = com.jetbrains.codeWithMe.model.c.a(refreshKey);
          Method refreshMethod = com.jetbrains.codeWithMe.model.c.d(6749410915366732645L, titleSeed);
          try {
            refreshMethod.invoke(this, refreshArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // After the refresh, the same text goes to a method on this together with the split
          // textKey pair.
          Object[] textArgs = com.jetbrains.codeWithMe.model.c.a(textKeyHigh, text, (char) textKeyLow);
          Method textMethod = com.jetbrains.codeWithMe.model.c.d(6749108981425118056L, titleSeed);
          try {
            textMethod.invoke(this, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The consumer and its arguments are handed to a method invoked on the endpoint. The
      // consumer runs only when that endpoint code calls it.
      method = com.jetbrains.codeWithMe.model.c.d(-9088070903480799490L, seed);
      try {
        method.invoke(endpoint, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments are the split keyL pair, two static field values and a consumer of Pair
      // objects.
      args = com.jetbrains.codeWithMe.model.c.a(keyL1, com.jetbrains.codeWithMe.model.c.c(-9090203744220831053L, seed).get(null), (char) keyL2, com.jetbrains.codeWithMe.model.c.c(-9092000353018511619L, seed).get(null), (Consumer<Pair>) pair -> {
        try {
          long pairSeed = 50367044888009L;
          long stateKey = pairSeed ^ 0x2c92bc980ef6L;
          long updateKey = pairSeed ^ 0x618feec725c9L;
          long updateKeyHigh = updateKey >>> 16;
          int updateKeyLow = (int) (updateKey << 48 >>> 48);
          int[] pairGuard = B.M();
          // Both Pair slots are cast to MF. When pairGuard is null, a null slot skips its state
          // call and its flag stays false.
          MF first = (MF) pair.first;
          MF second = (MF) pair.second;
          boolean firstActive = false;
          if (pairGuard != null || first != null) {
            Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-6364663307220545266L, pairSeed);
            try {
              firstActive = (Boolean) stateMethod.invoke(first, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The flag for the first slot is stored before the second slot is examined. Both flags
          // are therefore set by the time the update method runs.
          com.jetbrains.codeWithMe.model.c.c(-6483407935808612429L, pairSeed).setBoolean(this, firstActive);
          boolean secondActive = false;
          if (pairGuard != null || second != null) {
            Object[] stateArgs = com.jetbrains.codeWithMe.model.c.a(stateKey);
            Method stateMethod = com.jetbrains.codeWithMe.model.c.d(-6364663307220545266L, pairSeed);
            try {
              secondActive = (Boolean) stateMethod.invoke(second, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          com.jetbrains.codeWithMe.model.c.c(-6483347940957207136L, pairSeed).setBoolean(this, secondActive);
          // With both flags stored, one update method on this is called with the split updateKey
          // pair.
          Object[] updateArgs = com.jetbrains.codeWithMe.model.c.a(updateKeyHigh, (char) updateKeyLow);
          Method updateMethod = com.jetbrains.codeWithMe.model.c.d(-6483428215683053535L, pairSeed);
          try {
            updateMethod.invoke(this, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = com.jetbrains.codeWithMe.model.c.d(-9135054323089317626L, seed);
      try {
        method.invoke(endpoint, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When guard is null, the constructor ends here and the call on O below is skipped.
      if (guard == null) {
        return;
      }
      com.intellij.ide.p.O.p(!com.intellij.ide.p.O.N());
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Receives a key split into seed and keyLow, rebuilds it, and sets a boolean field to true. It
   * then calls a method on this, starts an operation on the endpoint, and attaches a callback to
   * the object that operation returns.
   */
  private void beginConnect(long seed, char keyLow) {
    try {
      // (long) keyLow << 48 >>> 48 keeps only the low 16 bits, which a char already has, so the OR
      // puts keyLow below seed shifted left by 16. For seed = 0x12345678 and keyLow = 0x9ABC,
      // combined = 0x123456789ABC.
      long combined = seed << 16 | (long) keyLow << 48 >>> 48;
      long keyA = combined ^ 0x5b27f5387aacL;
      long keyA1 = keyA >>> 16;
      int keyA2 = (int) (keyA << 48 >>> 48);
      long keyB = combined ^ 0x710999dd7570L;
      // The flag is set before the method on this runs, so that method already sees it as true.
      com.jetbrains.codeWithMe.model.c.c(-469405947525267847L, combined).setBoolean(this, true);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(keyA1, (char) keyA2);
      Method method = com.jetbrains.codeWithMe.model.c.d(-476529664768551100L, combined);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The endpoint is read from a field of this by key; the constructor gave it to B.
      com.intellij.ide.p.M.p.x endpoint = (com.intellij.ide.p.M.p.x) com.jetbrains.codeWithMe.model.c.c(-563420250070612280L, combined).get(this);
      args = com.jetbrains.codeWithMe.model.c.a(keyB);
      method = com.jetbrains.codeWithMe.model.c.d(-469463872109893886L, combined);
      Object future;
      try {
        future = method.invoke(endpoint, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The callback takes a Void result and a Throwable.
      args = com.jetbrains.codeWithMe.model.c.a((BiConsumer<Void, Throwable>) (result, error) -> {
        try {
          long doneSeed = 774611478310L;
          long doneKey = doneSeed ^ 0x4cf54967a726L;
          long doneKeyHigh = doneKey >>> 16;
          int doneKeyLow = (int) (doneKey << 48 >>> 48);
          // Neither result nor error is read, so the callback clears this flag and calls its
          // follow-up method the same way whether or not an error was passed.
          com.jetbrains.codeWithMe.model.c.c(2663388890384245747L, doneSeed).setBoolean(this, false);
          Object[] doneArgs = com.jetbrains.codeWithMe.model.c.a(doneKeyHigh, (char) doneKeyLow);
          Method doneMethod = com.jetbrains.codeWithMe.model.c.d(2659675857548151502L, doneSeed);
          try {
            doneMethod.invoke(this, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The callback is registered by invoking a method on the object returned by the endpoint
      // call.
      method = com.jetbrains.codeWithMe.model.c.d(-556496062820304373L, combined);
      try {
        method.invoke(future, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works out whether the loading layer should show, stores that in a boolean field, and starts or
   * stops the decorator. It rebuilds its key from seed and keyLow the same way beginConnect does.
   */
  private void updateLoadingState(long seed, char keyLow) {
    try {
      long combined = seed << 16 | (long) keyLow << 48 >>> 48;
      long keyA = combined ^ 0x2980a87299d5L;
      int[] guard = B.M();
      // When guard is null, shouldShowLoading is true if any of three boolean fields is set. For
      // example, with values false, true, false it becomes true through the second field.
      boolean shouldShowLoading = com.jetbrains.codeWithMe.model.c.c(-8948881867429711238L, combined).getBoolean(this);
      if (guard == null && !shouldShowLoading) {
        shouldShowLoading = com.jetbrains.codeWithMe.model.c.c(-8948682240062431127L, combined).getBoolean(this)
          || com.jetbrains.codeWithMe.model.c.c(-8948636100332321579L, combined).getBoolean(this);
      }
      // shown is the last state this method stored. It is compared with the new state so the
      // decorator is touched only when the state changes.
      boolean shown = com.jetbrains.codeWithMe.model.c.c(-8948456758101221189L, combined).getBoolean(this);
      if (keyLow >= '\0' && guard == null) {
        if (shown == shouldShowLoading) {
          return;
        }
        // The new state is stored before the method on this is invoked, and shown takes the new
        // value afterwards.
        com.jetbrains.codeWithMe.model.c.c(-8948456758101221189L, combined).setBoolean(this, shouldShowLoading);
        Object[] args = com.jetbrains.codeWithMe.model.c.a(keyA);
        Method method = com.jetbrains.codeWithMe.model.c.d(-8949300118629196542L, combined);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        shown = shouldShowLoading;
      }
      // When shown is true, the decorator starts loading with false as its argument; otherwise it
      // stops loading. With a null guard, only one of the two calls runs.
      if (shown) {
        ((LoadingDecorator) com.jetbrains.codeWithMe.model.c.c(-8949959702903791407L, combined).get(this)).startLoading(false);
        if (guard == null) {
          return;
        }
      }
      ((LoadingDecorator) com.jetbrains.codeWithMe.model.c.c(-8949959702903791407L, combined).get(this)).stopLoading();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sets enabled states from boolean fields. With guard null and seed > 0, and taking busy to be
   * the field read at 493: the buttons read at 482 and 507 are enabled only when their flag is set
   * and busy is false, and the other controls are enabled exactly when busy is false. For example,
   * flag true and busy false enables everything; busy true disables everything.
   */
  private void updateButtons(long seed) {
    try {
      int[] guard = B.M();
      JButton codeButton = (JButton) com.jetbrains.codeWithMe.model.c.c(1882183569066180975L, seed).get(this);
      boolean enabled = com.jetbrains.codeWithMe.model.c.c(1881195169340013928L, seed).getBoolean(this);
      if (guard == null) {
        // When seed is not positive, the flag is inverted and busy is ignored, so flag true gives
        // a disabled button.
        if (seed <= 0L) {
          enabled = !enabled;
        } else if (enabled) {
          enabled = !com.jetbrains.codeWithMe.model.c.c(1875072486351862126L, seed).getBoolean(this);
        }
      }
      codeButton.setEnabled(enabled);
      JButton idleButton = (JButton) com.jetbrains.codeWithMe.model.c.c(1880795328337737312L, seed).get(this);
      boolean busy = com.jetbrains.codeWithMe.model.c.c(1875072486351862126L, seed).getBoolean(this);
      // With a null guard the button follows !busy; otherwise it follows busy as read.
      idleButton.setEnabled(guard == null ? !busy : busy);
      Object target = this;
      if (seed > 0L) {
        // This button field may hold null, so it is enabled only when a value is present.
        if (guard == null && (JButton) com.jetbrains.codeWithMe.model.c.c(1880553290250448587L, seed).get(target) != null) {
          JButton optionalButton = (JButton) com.jetbrains.codeWithMe.model.c.c(1880553290250448587L, seed).get(this);
          busy = com.jetbrains.codeWithMe.model.c.c(1875072486351862126L, seed).getBoolean(this);
          optionalButton.setEnabled(!busy);
        }
        // When seed is positive, target changes from this to the value of a field of this. The
        // cast below applies to that value.
        target = com.jetbrains.codeWithMe.model.c.c(1881955478623569331L, seed).get(target);
      }
      JBTextField textField = (JBTextField) target;
      busy = com.jetbrains.codeWithMe.model.c.c(1875072486351862126L, seed).getBoolean(this);
      textField.setEnabled(guard == null ? !busy : busy);
      // A second button follows the same flag-and-busy rule as the one at 482.
      JButton otherCodeButton = (JButton) com.jetbrains.codeWithMe.model.c.c(1882147517308983246L, seed).get(this);
      enabled = com.jetbrains.codeWithMe.model.c.c(1881195169340013928L, seed).getBoolean(this);
      if (guard == null) {
        if (seed <= 0L) {
          enabled = !enabled;
        } else if (enabled) {
          enabled = !com.jetbrains.codeWithMe.model.c.c(1875072486351862126L, seed).getBoolean(this);
        }
      }
      otherCodeButton.setEnabled(enabled);
      // The last button is enabled under the same busy rule and is always made visible.
      JButton visibleButton = (JButton) com.jetbrains.codeWithMe.model.c.c(1880685811384138182L, seed).get(this);
      busy = com.jetbrains.codeWithMe.model.c.c(1875072486351862126L, seed).getBoolean(this);
      visibleButton.setEnabled(guard == null ? !busy : busy);
      ((JButton) com.jetbrains.codeWithMe.model.c.c(1880685811384138182L, seed).get(this)).setVisible(true);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Converts code with a static method and passes the result to the endpoint, together with a
   * static field value and the derived key. A boolean field serves as a re-entry flag for the
   * call.
   */
  private void connect(@NotNull String code, long seed) {
    try {
      long key = seed ^ 0x339fd7e818eaL;
      int[] guard = B.M();
      // If the re-entry flag is already set, the method returns. With a null guard, a negative
      // seed or a second boolean field also makes it return before any work.
      boolean busy = com.jetbrains.codeWithMe.model.c.c(-1927186241566880434L, seed).getBoolean(this);
      if (guard == null && !busy) {
        if (seed < 0L) {
          return;
        }
        busy = com.jetbrains.codeWithMe.model.c.c(-1927091345413028478L, seed).getBoolean(this);
      }
      if (busy) {
        return;
      }
      // The flag is set before the endpoint call, so a nested call to connect made during that
      // call returns early. The finally below clears the flag even if the call throws.
      com.jetbrains.codeWithMe.model.c.c(-1927186241566880434L, seed).setBoolean(this, true);

      try {
        com.intellij.ide.p.M.p.x endpoint = (com.intellij.ide.p.M.p.x) com.jetbrains.codeWithMe.model.c.c(-2013596769670817048L, seed).get(this);
        // The static field value, read with get(null), becomes the first argument of the endpoint
        // call.
        Object kind = com.jetbrains.codeWithMe.model.c.c(-1953183132120736821L, seed).get(null);
        Object[] args = com.jetbrains.codeWithMe.model.c.a(code);
        // The code string is converted by a static method, and its result is what the endpoint
        // receives.
        Method method = com.jetbrains.codeWithMe.model.c.d(-1952105815275845278L, seed);
        Object converted;
        try {
          converted = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = com.jetbrains.codeWithMe.model.c.a(kind, key, converted);
        method = com.jetbrains.codeWithMe.model.c.d(-1958965796759892290L, seed);
        try {
          method.invoke(endpoint, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        com.jetbrains.codeWithMe.model.c.c(-1927186241566880434L, seed).setBoolean(this, false);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sets the field's text, guarded by a re-entry flag in the same way as connect. The key arrives
   * split into key and keyLow and is rebuilt into keyA.
   */
  private void setCodeText(@NotNull long key, @NotNull String text, char keyLow) {
    try {
      long keyA = key << '\u0010' | (long) keyLow << 48 >>> 48;
      int[] guard = B.M();
      // A set flag, or with a null guard a second set flag, makes the method return without
      // changing the text.
      boolean busy = com.jetbrains.codeWithMe.model.c.c(-5020246890255607145L, keyA).getBoolean(this);
      if (guard == null && !busy) {
        if (keyLow < '\0') {
          return;
        }
        busy = com.jetbrains.codeWithMe.model.c.c(-5020287635629698469L, keyA).getBoolean(this);
      }
      if (busy) {
        return;
      }
      // Setting the flag before setText makes a nested call to this method during setText return
      // early. The finally clears the flag even if setText throws.
      com.jetbrains.codeWithMe.model.c.c(-5020246890255607145L, keyA).setBoolean(this, true);

      try {
        ((JBTextField) com.jetbrains.codeWithMe.model.c.c(-5020820144163723777L, keyA).get(this)).setText(text);
      } finally {
        com.jetbrains.codeWithMe.model.c.c(-5020246890255607145L, keyA).setBoolean(this, false);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Overrides B's r hook with an empty body, so calling it on this panel does nothing.
   */
  @Override
  void r(long seed) {
  }

  /**
   * Reads the endpoint from a field of this and invokes one of its methods with the split keyA
   * pair. The panel's own state is not changed here.
   */
  void submitCode(long key) {
    try {
      long keyA = key ^ 0x642576d4ae2cL;
      long keyA1 = keyA >>> 16;
      int keyA2 = (int) (keyA << 48 >>> 48);
      com.intellij.ide.p.M.p.x endpoint = (com.intellij.ide.p.M.p.x) com.jetbrains.codeWithMe.model.c.c(-7711529242891261411L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.c.a(keyA1, (char) keyA2);
      Method method = com.jetbrains.codeWithMe.model.c.d(-7662323955333198179L, key);
      try {
        method.invoke(endpoint, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns its argument unchanged. The lambda in the constructor rethrows what it returns, so the
   * original exception propagates.
   */
  private static IllegalArgumentException wrapError(IllegalArgumentException err) {
    return err;
  }

  /**
   * Holds the encoded entries filled by the static initializer. decodedStrings caches the decoded
   * form at the same index.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes an entry of the string table once and caches it.
  private static String lookupString(int indexKey, int maskKey, int seed) {
    // The index is the low 16 bits of indexKey ^ seed ^ 0xfffff728. Both arrays have 16 slots, so
    // only results from 0 to 15 are valid indices.
    int idx = (indexKey ^ seed ^ 0xfffff728) & 0xffff;
    // Each entry is decoded once. Later calls with the same index return the cached interned
    // String, whatever maskKey and seed they pass.
    if (decodedStrings[idx] == null) {
      char[] chars = encodedStrings[idx].toCharArray();
      int key;
      // The low byte of the first encoded char selects the starting key. Cases 0 to 254 and the
      // default cover all 256 byte values.
      switch (chars[0] & 255) {
        case 0:
          key = 158;
          break;
        case 1:
          key = 150;
          break;
        case 2:
          key = 219;
          break;
        case 3:
          key = 215;
          break;
        case 4:
          key = 186;
          break;
        case 5:
          key = 243;
          break;
        case 6:
          key = 242;
          break;
        case 7:
          key = 129;
          break;
        case 8:
          key = 156;
          break;
        case 9:
          key = 160;
          break;
        case 10:
          key = 33;
          break;
        case 11:
          key = 185;
          break;
        case 12:
          key = 29;
          break;
        case 13:
          key = 236;
          break;
        case 14:
          key = 96;
          break;
        case 15:
          key = 157;
          break;
        case 16:
          key = 165;
          break;
        case 17:
          key = 61;
          break;
        case 18:
          key = 58;
          break;
        case 19:
          key = 192;
          break;
        case 20:
          key = 223;
          break;
        case 21:
          key = 76;
          break;
        case 22:
          key = 255;
          break;
        case 23:
          key = 234;
          break;
        case 24:
          key = 68;
          break;
        case 25:
          key = 106;
          break;
        case 26:
          key = 222;
          break;
        case 27:
          key = 105;
          break;
        case 28:
          key = 171;
          break;
        case 29:
          key = 0;
          break;
        case 30:
          key = 189;
          break;
        case 31:
          key = 229;
          break;
        case 32:
          key = 218;
          break;
        case 33:
          key = 147;
          break;
        case 34:
          key = 231;
          break;
        case 35:
          key = 25;
          break;
        case 36:
          key = 136;
          break;
        case 37:
          key = 248;
          break;
        case 38:
          key = 110;
          break;
        case 39:
          key = 230;
          break;
        case 40:
          key = 173;
          break;
        case 41:
          key = 14;
          break;
        case 42:
          key = 217;
          break;
        case 43:
          key = 120;
          break;
        case 44:
          key = 97;
          break;
        case 45:
          key = 203;
          break;
        case 46:
          key = 28;
          break;
        case 47:
          key = 66;
          break;
        case 48:
          key = 31;
          break;
        case 49:
          key = 225;
          break;
        case 50:
          key = 149;
          break;
        case 51:
          key = 64;
          break;
        case 52:
          key = 154;
          break;
        case 53:
          key = 233;
          break;
        case 54:
          key = 124;
          break;
        case 55:
          key = 4;
          break;
        case 56:
          key = 214;
          break;
        case 57:
          key = 59;
          break;
        case 58:
          key = 36;
          break;
        case 59:
          key = 194;
          break;
        case 60:
          key = 104;
          break;
        case 61:
          key = 86;
          break;
        case 62:
          key = 88;
          break;
        case 63:
          key = 211;
          break;
        case 64:
          key = 49;
          break;
        case 65:
          key = 85;
          break;
        case 66:
          key = 148;
          break;
        case 67:
          key = 41;
          break;
        case 68:
          key = 216;
          break;
        case 69:
          key = 204;
          break;
        case 70:
          key = 182;
          break;
        case 71:
          key = 177;
          break;
        case 72:
          key = 42;
          break;
        case 73:
          key = 90;
          break;
        case 74:
          key = 143;
          break;
        case 75:
          key = 78;
          break;
        case 76:
          key = 89;
          break;
        case 77:
          key = 123;
          break;
        case 78:
          key = 75;
          break;
        case 79:
          key = 207;
          break;
        case 80:
          key = 27;
          break;
        case 81:
          key = 249;
          break;
        case 82:
          key = 114;
          break;
        case 83:
          key = 133;
          break;
        case 84:
          key = 175;
          break;
        case 85:
          key = 112;
          break;
        case 86:
          key = 87;
          break;
        case 87:
          key = 174;
          break;
        case 88:
          key = 146;
          break;
        case 89:
          key = 187;
          break;
        case 90:
          key = 251;
          break;
        case 91:
          key = 190;
          break;
        case 92:
          key = 118;
          break;
        case 93:
          key = 10;
          break;
        case 94:
          key = 16;
          break;
        case 95:
          key = 5;
          break;
        case 96:
          key = 140;
          break;
        case 97:
          key = 20;
          break;
        case 98:
          key = 119;
          break;
        case 99:
          key = 101;
          break;
        case 100:
          key = 162;
          break;
        case 101:
          key = 197;
          break;
        case 102:
          key = 245;
          break;
        case 103:
          key = 176;
          break;
        case 104:
          key = 168;
          break;
        case 105:
          key = 83;
          break;
        case 106:
          key = 184;
          break;
        case 107:
          key = 63;
          break;
        case 108:
          key = 170;
          break;
        case 109:
          key = 102;
          break;
        case 110:
          key = 67;
          break;
        case 111:
          key = 94;
          break;
        case 112:
          key = 250;
          break;
        case 113:
          key = 21;
          break;
        case 114:
          key = 220;
          break;
        case 115:
          key = 130;
          break;
        case 116:
          key = 100;
          break;
        case 117:
          key = 37;
          break;
        case 118:
          key = 224;
          break;
        case 119:
          key = 227;
          break;
        case 120:
          key = 62;
          break;
        case 121:
          key = 69;
          break;
        case 122:
          key = 155;
          break;
        case 123:
          key = 72;
          break;
        case 124:
          key = 43;
          break;
        case 125:
          key = 95;
          break;
        case 126:
          key = 252;
          break;
        case 127:
          key = 137;
          break;
        case 128:
          key = 46;
          break;
        case 129:
          key = 247;
          break;
        case 130:
          key = 135;
          break;
        case 131:
          key = 1;
          break;
        case 132:
          key = 210;
          break;
        case 133:
          key = 7;
          break;
        case 134:
          key = 18;
          break;
        case 135:
          key = 179;
          break;
        case 136:
          key = 12;
          break;
        case 137:
          key = 125;
          break;
        case 138:
          key = 141;
          break;
        case 139:
          key = 208;
          break;
        case 140:
          key = 201;
          break;
        case 141:
          key = 73;
          break;
        case 142:
          key = 254;
          break;
        case 143:
          key = 108;
          break;
        case 144:
          key = 56;
          break;
        case 145:
          key = 139;
          break;
        case 146:
          key = 103;
          break;
        case 147:
          key = 163;
          break;
        case 148:
          key = 32;
          break;
        case 149:
          key = 52;
          break;
        case 150:
          key = 22;
          break;
        case 151:
          key = 6;
          break;
        case 152:
          key = 239;
          break;
        case 153:
          key = 169;
          break;
        case 154:
          key = 79;
          break;
        case 155:
          key = 161;
          break;
        case 156:
          key = 117;
          break;
        case 157:
          key = 200;
          break;
        case 158:
          key = 221;
          break;
        case 159:
          key = 38;
          break;
        case 160:
          key = 134;
          break;
        case 161:
          key = 205;
          break;
        case 162:
          key = 81;
          break;
        case 163:
          key = 53;
          break;
        case 164:
          key = 144;
          break;
        case 165:
          key = 113;
          break;
        case 166:
          key = 191;
          break;
        case 167:
          key = 181;
          break;
        case 168:
          key = 35;
          break;
        case 169:
          key = 132;
          break;
        case 170:
          key = 241;
          break;
        case 171:
          key = 180;
          break;
        case 172:
          key = 65;
          break;
        case 173:
          key = 26;
          break;
        case 174:
          key = 48;
          break;
        case 175:
          key = 115;
          break;
        case 176:
          key = 151;
          break;
        case 177:
          key = 131;
          break;
        case 178:
          key = 212;
          break;
        case 179:
          key = 121;
          break;
        case 180:
          key = 240;
          break;
        case 181:
          key = 167;
          break;
        case 182:
          key = 24;
          break;
        case 183:
          key = 198;
          break;
        case 184:
          key = 92;
          break;
        case 185:
          key = 213;
          break;
        case 186:
          key = 244;
          break;
        case 187:
          key = 71;
          break;
        case 188:
          key = 8;
          break;
        case 189:
          key = 111;
          break;
        case 190:
          key = 98;
          break;
        case 191:
          key = 164;
          break;
        case 192:
          key = 82;
          break;
        case 193:
          key = 246;
          break;
        case 194:
          key = 50;
          break;
        case 195:
          key = 45;
          break;
        case 196:
          key = 55;
          break;
        case 197:
          key = 91;
          break;
        case 198:
          key = 226;
          break;
        case 199:
          key = 51;
          break;
        case 200:
          key = 3;
          break;
        case 201:
          key = 54;
          break;
        case 202:
          key = 178;
          break;
        case 203:
          key = 126;
          break;
        case 204:
          key = 183;
          break;
        case 205:
          key = 11;
          break;
        case 206:
          key = 238;
          break;
        case 207:
          key = 47;
          break;
        case 208:
          key = 93;
          break;
        case 209:
          key = 99;
          break;
        case 210:
          key = 209;
          break;
        case 211:
          key = 199;
          break;
        case 212:
          key = 44;
          break;
        case 213:
          key = 237;
          break;
        case 214:
          key = 40;
          break;
        case 215:
          key = 206;
          break;
        case 216:
          key = 19;
          break;
        case 217:
          key = 122;
          break;
        case 218:
          key = 13;
          break;
        case 219:
          key = 235;
          break;
        case 220:
          key = 17;
          break;
        case 221:
          key = 253;
          break;
        case 222:
          key = 127;
          break;
        case 223:
          key = 70;
          break;
        case 224:
          key = 9;
          break;
        case 225:
          key = 172;
          break;
        case 226:
          key = 39;
          break;
        case 227:
          key = 195;
          break;
        case 228:
          key = 152;
          break;
        case 229:
          key = 138;
          break;
        case 230:
          key = 232;
          break;
        case 231:
          key = 74;
          break;
        case 232:
          key = 228;
          break;
        case 233:
          key = 80;
          break;
        case 234:
          key = 57;
          break;
        case 235:
          key = 166;
          break;
        case 236:
          key = 202;
          break;
        case 237:
          key = 2;
          break;
        case 238:
          key = 34;
          break;
        case 239:
          key = 109;
          break;
        case 240:
          key = 116;
          break;
        case 241:
          key = 188;
          break;
        case 242:
          key = 196;
          break;
        case 243:
          key = 77;
          break;
        case 244:
          key = 23;
          break;
        case 245:
          key = 153;
          break;
        case 246:
          key = 193;
          break;
        case 247:
          key = 84;
          break;
        case 248:
          key = 142;
          break;
        case 249:
          key = 159;
          break;
        case 250:
          key = 15;
          break;
        case 251:
          key = 145;
          break;
        case 252:
          key = 30;
          break;
        case 253:
          key = 107;
          break;
        case 254:
          key = 128;
          break;
        default:
          key = 60;
      }

      // hmask combines maskKey and seed. Its low byte seeds the key for even positions, and its
      // second byte seeds the key for odd positions.
      int hmask = maskKey ^ seed;
      int lmask = key;
      // evenKey is the low byte of hmask minus key, wrapped into 0..255. For a low byte of 10 and
      // key 30, 10 - 30 = -20, and adding 256 gives 236.
      int evenKey = (hmask & 255) - lmask;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // oddKey takes bits 8 to 15 of hmask and applies the same subtraction and wrap as evenKey.
      int oddKey = ((hmask & 65535) >>> 8) - lmask;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions are decoded with separate running keys. Each key changes after
      // every char it decodes, so a char's result depends on the chars before it at positions of
      // the same parity.
      for (int i = 0; i < chars.length; ++i) {
        int mod = i % 2;
        char current = chars[i];
        if (mod == 0) {
          chars[i] = (char) (current ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs it with the decoded char. For key 1, 1 >>> 3
          // is 0 and 1 << 5 is 32, so the rotation gives 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
        }
      }

      // The decoded String is interned before it is cached, so equal decoded texts share one
      // instance.
      decodedStrings[idx] = (new String(chars)).intern();
    }

    return decodedStrings[idx];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so a checked throwable passes through
    // the unchecked cast and is thrown unchanged. The RuntimeException return type lets callers
    // write throw sneakyThrow(t), which shows the compiler that control ends there.
    throw (T) thrown;
  }

  // Unpacks the encoded string table that lookupString decodes on demand.
  static {
    // Splits data into parts. The char before each part gives its length, and each part is XORed
    // char by char and stored in order in strData, which has 16 slots.
    String[] strData = new String[16];
    int strIdx = 0;
    String data = "";
    int dataLength = "".length();
    // The first part's length is given here, not read from data. Each later length is read with
    // charAt just before offset steps past it.
    char partLength = '\u0018';
    // Starting at -1 makes the first increment point at 0. Every later increment skips the length
    // char that was just read.
    int offset = -1;

    outer:
    while (true) {
      // 78 is the key for the first stage. The second stage uses 25, set at the end of the inner
      // loop.
      int key = 78;
      offset++;
      String part = data.substring(offset, offset + partLength);
      int stage = -1;

      while (true) {
        char[] chars = part.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
          int mask;
          // The mask repeats every 7 chars, so chars 0, 7 and 14 of a part share a mask.
          switch (index % 7) {
            case 0:
              mask = 31;
              break;
            case 1:
              mask = 23;
              break;
            case 2:
              mask = 16;
              break;
            case 3:
              mask = 24;
              break;
            case 4:
              mask = 95;
              break;
            case 5:
              mask = 83;
              break;
            default:
              mask = 119;
          }
          // Each char is XORed with key ^ mask. For key 78 and mask 31, that is 78 ^ 31 = 81.
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < length);

        String value = new String(chars).intern();
        // stage is -1 in the first stage and 0 in the second. In the second stage, storing the
        // last part ends the whole initializer.
        if (stage == 0) {
          strData[strIdx++] = value;
          if ((offset += partLength) >= dataLength) {
            break outer;
          }
          partLength = data.charAt(offset);
        } else {
          strData[strIdx++] = value;
          // While the first stage has more data, the next length is read and the outer loop
          // repeats, which restores key 78 for the next part.
          if ((offset += partLength) < dataLength) {
            partLength = data.charAt(offset);
            continue outer;
          }
          // When the first stage runs out, data, its length, partLength and offset are reset, so
          // the second stage starts again from offset 0 with key 25.
          data = "";
          dataLength = "".length();
          partLength = '\u0018';
          offset = -1;
        }

        // The inner loop then decodes the next part with the second-stage key, without going back
        // to the outer loop.
        key = 25;
        offset++;
        part = data.substring(offset, offset + partLength);
        stage = 0;
      }
    }

    // The filled table becomes the encoded source, and an empty cache of the same 16-slot size
    // receives decoded entries on demand.
    encodedStrings = strData;
    decodedStrings = new String[16];
  }
}

/*
 * Shows a dialog built on DialogWrapper whose title, OK button text, panels and close handling
 * come from reflective calls: each step gets a Method from c.d using a constant and a per-method
 * key, builds an argument array, invokes it and unwraps any InvocationTargetException. The
 * constructor resolves the title, stores its three collaborators and makes one reflective call on
 * the new dialog. init, show, createCenterPanel and createSouthPanel then assemble the window, and
 * createSouthPanel replaces the default button layout with an ActionPanel next to a box holding
 * the right-hand buttons. Method references to updateOkButtonText, createCloseTask and
 * registerListener are handed to reflective calls during setup. Literal strings come from a
 * two-stage table: the static initializer fills encodedStrings once, and decode turns each entry
 * into a cached plain string on first use.
 */
package com.intellij.ide.accessibility;

import com.intellij.ide.statistics.logger.ConnectionInfo;
import com.intellij.ide.about.DialogPanel2;
import com.intellij.ide.remote.ui.ButtonBinding;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The long and char parameters carry the keys that the reflective lookups in c expect.
public class RemoteSessionDialog extends DialogWrapper {
  /**
   * Assigned once in the second constructor; the methods below read instance state only through
   * c.c(...).get(this), so none of them names this field directly.
   */
  private final DialogPanel2 sessionContext;
  /**
   * Holds the ChannelHandler passed by the caller; the first constructor also wraps the same
   * object in the ReflectiveProxy it stores as presenter.
   */
  private final ChannelHandler sessionModel;
  private final Host presenter;
  /**
   * Raw string table filled by the static initializer; decode reads an entry by index and never
   * writes to this array.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of decoded strings with the same 13 slots as encodedStrings; each slot stays null until
   * decode first needs it and then keeps the interned result.
   */
  private static final String[] decodedStrings;

  // Decrypts the string table: chunks are prefixed by their length and XOR-ed with a rolling mask.
  static {
    // The table has room for 13 entries, the same size as decodedStrings, and count is the next
    // free slot.
    String[] strings = new String[13];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The code of this char literal is the length of the first chunk; later chunk lengths are read
    // from the data itself.
    int chunkLength = '!';
    // Starts at -1 so that the increment at the top of the loop puts the first chunk at offset 0.
    int position = -1;
    // Per-segment key; the second segment replaces it before its pass begins.
    int xorKey = 62;
    boolean lastPart = false;
    while (true) {
      // After the first chunk, position points at the char that held the chunk length, so this
      // step moves past it: a length char at offset 10 means the chunk starts at 11.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position in the chunk, so index 8 uses the same
        // mask as index 1 (73).
        switch (index % 7) {
          case 0:
            mask = 26;
            break;
          case 1:
            mask = 73;
            break;
          case 2:
            mask = 67;
            break;
          case 3:
            mask = 45;
            break;
          case 4:
            mask = 88;
            break;
          case 5:
            mask = 70;
            break;
          default:
            mask = 71;
            break;
        }
        // Each char is XOR-ed with the segment key combined with the cycling mask; the chunk array
        // is changed in place before it becomes a String.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves to the end of the chunk; if data remains, the char there gives the next chunk length
      // and the loop starts over.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The flag is set only when the second segment is loaded, so the loop ends after that
      // segment is used up.
      if (lastPart) {
        break;
      }
      // Loads the second segment with its own first chunk length and key; position goes back to -1
      // for the same reason as above.
      data = "";
      dataLength = data.length();
      chunkLength = '\u0010';
      position = -1;
      xorKey = 73;
      lastPart = true;
    }
    // decodedStrings gets the same length, so any index valid for one array is valid for the
    // other.
    encodedStrings = strings;
    decodedStrings = new String[13];
  }

  /**
   * Packs the long and the char into one key and passes derived keys to the main constructor: one
   * for this dialog and one for the ReflectiveProxy built around sessionModel.
   */
  RemoteSessionDialog(DialogPanel2 sessionContext, long key, ChannelHandler sessionModel, char keyPart) {
    // The packing shifts key left 16 bits and puts the char's 16 bits underneath: key 0x5 with
    // keyPart 0x7 gives 0x50007, which is then XOR-ed with a separate constant for each consumer.
    this(sessionContext, (key << 16 | (long) keyPart << 48 >>> 48) ^ 0x32d06d24b86L, sessionModel,
         new ReflectiveProxy((key << 16 | (long) keyPart << 48 >>> 48) ^ 0x37b397a15d28L, sessionModel));
  }

  RemoteSessionDialog(DialogPanel2 sessionContext,
                      long key,
                      ChannelHandler sessionModel,
                      Host presenter) {
    // The DialogWrapper constructor must run before any other statement, so the reflective setup
    // follows it.
    super(true);
    // Each XOR constant derives a separate key from the one passed in, so changing the incoming
    // key changes every derived key and every lookup that uses key.
    long stateKey = key ^ 0x64cbdf08c89L;
    // Splits the derived key back into a high part and a 16-bit char, the reverse of the packing
    // in the first constructor: 0x50007 gives 0x5 and 0x7.
    long stateKeyHigh = stateKey >>> 16;
    int stateKeyLow = (int) (stateKey << 48 >>> 48);
    long titleKey = key ^ 0x54f4f5f35ff4L;
    long titleKeyHigh = titleKey >>> 16;
    int titleKeyLow = (int) (titleKey << 48 >>> 48);
    try {
      Object[] stateArgs = c.a(stateKeyHigh, (char) stateKeyLow);
      Method stateMethod = c.d(-1696114341217424710L, key);
      Object state;
      try {
        // A static invocation (null receiver); its result is the receiver for the next call.
        state = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping the InvocationTargetException makes the target's own exception propagate, so
        // callers never see the reflection wrapper.
        throw e.getTargetException();
      }
      Object[] activeArgs = c.d();
      Method activeMethod = c.d(-1492508800092255760L, key);
      boolean active;
      try {
        // The result is cast to Boolean and unboxed; a null result would raise
        // NullPointerException, which the outer catch passes on unchanged.
        active = (Boolean) activeMethod.invoke(state, activeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      // Both branches use the same title lookup constant and differ only in which string-table
      // entry they pass as an argument.
      if (active) {
        // The decode index mixes the computed first argument with the low 32 bits of key, so the
        // entry chosen depends on the key as well as on the constants.
        Object[] titleArgs = c.a(titleKeyHigh, decode(168949230 - 12086, 168949230 - 23201, (int) key),
                                 (char) titleKeyLow, new Object[0]);
        Method titleMethod = c.d(-1709871775237330451L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArgs = c.a(titleKeyHigh, decode(168949230 - 12085, -168949230 - -18687, (int) key),
                                 (char) titleKeyLow, new Object[0]);
        Method titleMethod = c.d(-1709871775237330451L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Runs after the reflective calls, so a failure in any of them leaves no title set and the
      // constructor throws.
      setTitle(title);
      // Final fields are assigned inside the try; the compiler accepts this because the catch
      // always throws, so no path leaves them unset.
      this.sessionContext = sessionContext;
      this.sessionModel = sessionModel;
      this.presenter = presenter;
      // The cancel action is disabled here, and init also hides its button once the buttons exist.
      getCancelAction().setEnabled(false);
      Object[] initArgs = c.d();
      Method initMethod = c.d(-1492255183576829676L, key);
      try {
        // Made after all three fields are set, so anything this call reaches through reflective
        // field reads sees initialized values.
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Written as throw rethrow(...) so the compiler treats the path as ending here; rethrow
      // itself never returns normally.
      throw rethrow(thrown);
    }
  }

  @Override
  protected void init() {
    try {
      // Each method uses its own fixed key literal; c.d gets this same key with every lookup
      // constant in the method.
      long key = 58615040897592L;
      long listenerKey = key ^ 0x371e2399ca6cL;
      // Called first so the dialog's components exist before the listener call and before the
      // cancel button is looked up.
      super.init();
      // Reads an instance field by reflection; the value becomes the receiver of the call below.
      Object target = c.c(-1122205195520853070L, key).get(this);
      Object[] args = c.a(c.c(-1125813916338805343L, key).get(null), listenerKey,
                          (Consumer<Boolean>) this::updateOkButtonText);
      Method method = c.d(-1125123379180281988L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only works after super.init has built the button row; together with the disabled action in
      // the constructor, cancel is neither usable nor visible.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long key = 105622901707943L;
      // The static call gets a derived key and a reflectively read field of this dialog.
      Object[] args = c.a(key ^ 0x5c85d367d1edL, c.c(6264988535466933584L, key).get(this));
      Method method = c.d(6268480006980657529L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflective call runs first, so its work is done before the dialog is shown; if it
      // throws, the dialog is never shown.
      super.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without a border; createSouthPanel sets its own
    // border on the rebuilt button panel.
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 52371999127367L;
      // The argument 1 matches DialogWrapper's cancel exit code, and doOKAction passes 0, the OK
      // exit code; the method does not call super, so the default cancel handling is replaced by
      // this reflective call.
      Object[] args = c.a(1, key ^ 0x2ad67265bd42L);
      Method method = c.d(8438778688001211358L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 42787549089051L;
      // Passes 0, DialogWrapper's OK exit code, with a key derived from this method's literal;
      // like doCancelAction it does not call the superclass method.
      Object[] args = c.a(0, key ^ 0x239dfca8c71eL);
      Method method = c.d(1099047402389602690L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons,
                                    @NotNull List<? extends JButton> rightButtons,
                                    boolean addHelpToRightSide) {
    try {
      long key = 129198642594916L;
      // Two derived keys: componentKey goes to the reflective component call, and panelKey is
      // split into a high long and a char for the ActionPanel constructor.
      long componentKey = key ^ 0x3ae7f8be0fa5L;
      long panelKey = key ^ 0x6dc6ee795bf1L;
      long panelKeyHigh = panelKey >>> 16;
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      // A null result selects the path with the extra null checks on both button lists; a non-null
      // result skips the first check and also changes how the loop below ends.
      int[] flags = ControlFlags.get();
      List<? extends JButton> checked = leftButtons;
      if (flags == null) {
        // Null checks on the @NotNull parameters invoke a static method with 0 for leftButtons and
        // 1 for the list checked next, before the superclass sees the lists.
        if (checked == null) {
          Object[] args = c.a(0);
          Method method = c.d(-8777228429684008035L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        checked = rightButtons;
      }
      if (checked == null) {
        Object[] args = c.a(1);
        Method method = c.d(-8777228429684008035L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The superclass builds its usual panel first; only its container is kept, because the loop
      // below clears and refills it.
      final JPanel panel = super.createSouthPanel(leftButtons, rightButtons, addHelpToRightSide);
      final JBBox buttonPane = JBBox.createHorizontalBox();
      // The component from this reflective call on the dialog goes first in the horizontal box,
      // followed by a 20-pixel strut before the buttons.
      Object[] componentArgs = c.a(componentKey);
      Method componentMethod = c.d(-8777003477496221684L, key);
      JComponent component;
      try {
        component = (JComponent) componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttonPane.add(component);
      buttonPane.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = c.d();
      Method iteratorMethod = c.d(-8848482575295364211L, key);
      Iterator<?> iterator;
      try {
        // Iteration over rightButtons is done reflectively, and hasNext and next are looked up
        // again on each turn of the loop.
        iterator = (Iterator<?>) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = c.d();
        Method hasNextMethod = c.d(-8847786644296338208L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each right-hand button is moved into buttonPane; the loop goes on until the iterator is
        // exhausted, except that a non-null flags value leaves the loop right after the first
        // button.
        if (hasNext) {
          Object[] nextArgs = c.d();
          Method nextMethod = c.d(-8847821642415889142L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          JButton rightButton = (JButton) next;
          buttonPane.add(rightButton);
          if (flags != null) {
            break;
          }
          continue;
        }
        // Replace the default layout with the action panel and the button row
        panel.removeAll();
        panel.add(new ActionPanel((DialogPanel2) c.c(-8777127975563571730L, key).get(this), panelKeyHigh, (char) panelKeyLow),
                  decode(1731434700 - (char) -4854, -1731434700 - -(char) -5637, (int) key));
        panel.add(buttonPane, decode(1731434700 - (char) -4855, -1731434700 - -(char) -12241, (int) key));
        // Supplies the border that createContentPaneBorder leaves out.
        panel.setBorder(createDefaultBorder());
        break;
      }
      if (panel == null) {
        Object[] args = c.a(2);
        Method method = c.d(-8777228429684008035L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The same JPanel instance the superclass created is returned, now holding the new contents
      // when the rebuild ran.
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  protected JComponent createCenterPanel() {
    try {
      long key = 119249666173429L;
      // Three instance fields and a derived key are passed to one static call whose result is cast
      // to JPanel, so a result of any other type throws ClassCastException.
      Object[] args = c.a(c.c(-1468039984049250177L, key).get(this), c.c(-1467125068616040446L, key).get(this),
                          key ^ 0x731380cb4d3cL, c.c(-1464104347305816568L, key).get(this));
      Method method = c.d(-1464167501072836211L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a ButtonBinding in four reflective steps, each with its own key derived from the
   * caller's key: an EventHandler from a field's object, a callback registration, the binding, and
   * a listener registration.
   */
  private JComponent createMainPanel(long key) {
    try {
      long proxyKey = key ^ 0xa89cb1c00acL;
      long callbackKey = key ^ 0x75029ff35966L;
      long bindingKey = key ^ 0x56e1dfd9d6b9L;
      long listenerKey = key ^ 0x7b2959d00de2L;
      // The field value is the receiver for the call that produces the EventHandler; a result of
      // another type fails at the cast below.
      Object watcher = c.c(-8533095905390378421L, key).get(this);
      Object[] proxyArgs = c.a(c.c(-8531807601328999697L, key).get(null), proxyKey);
      Method proxyMethod = c.d(-8531511754903222272L, key);
      Object created;
      try {
        created = proxyMethod.invoke(watcher, proxyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventHandler proxy = (EventHandler) created;
      // The Supplier gives the handler a way to get the Runnable from createCloseTask, which ends
      // in resetState.
      Object[] callbackArgs = c.a(c.c(-8531909178169286585L, key).get(null), callbackKey,
                                  (Supplier<Runnable>) this::createCloseTask);
      Method callbackMethod = c.d(-8531154083281497295L, key);
      try {
        callbackMethod.invoke(proxy, callbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The proxy is passed to the binding call only after its callback is registered, so the
      // binding receives a handler that already has it.
      Object[] bindingArgs = c.a(bindingKey, proxy);
      Method bindingMethod = c.d(-8531175373403738369L, key);
      ButtonBinding panel;
      try {
        panel = (ButtonBinding) bindingMethod.invoke(null, bindingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only this Runnable refers to registerListener, so that method runs only when the object
      // receiving it invokes it.
      Object[] listenerArgs = c.a(listenerKey, (Runnable) this::registerListener);
      Method listenerMethod = c.d(-8530943622781770598L, key);
      try {
        listenerMethod.invoke(panel, listenerArgs);
        // Inside the try so that a failure of the listener call propagates through the unwrapping
        // catch instead of returning the panel.
        return panel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decides what to run before closing with exitCode; returns early and keeps the dialog open only
   * when the confirmation call yields false.
   */
  private void finishDialog(final int exitCode, long key) {
    try {
      // Six keys are derived from the caller's key; the publish key is also split into a high long
      // and a char for its call.
      long stateKey = key ^ 0x4098e8924168L;
      long confirmKey = key ^ 0x3309a6c167bdL;
      long checkKey = key ^ 0x85f67eff52eL;
      long publishKey = key ^ 0x330a1308d723L;
      long publishKeyHigh = publishKey >>> 16;
      int publishKeyLow = (int) (publishKey << 48 >>> 48);
      long resetKey = key ^ 0x307727cddf59L;
      long finishKey = key ^ 0x43bc49863dbeL;
      int[] flags = ControlFlags.get();
      // Both steps run by default; only the branch where the state check fails and the model check
      // does not pass clears them.
      boolean publish = true;
      boolean finish = true;
      // With non-null flags the state check and confirmation are skipped, so publish, finish and
      // close all run.
      if (flags == null) {
        Object handler = c.c(-4012689216787741809L, key).get(this);
        Object[] stateArgs = c.a(c.c(-4008909495133725284L, key).get(null), stateKey);
        Method stateMethod = c.d(-4008853119484900924L, key);
        Object state;
        try {
          // The handler field is asked with a static field value; the result is cast to Boolean,
          // and false leads to confirmation.
          state = stateMethod.invoke(handler, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!(Boolean) state) {
          // The root pane is passed with the model field, so the confirmation call has the
          // dialog's own pane.
          Object[] confirmArgs = c.a(c.c(-4011633566127676430L, key).get(this), getRootPane(), confirmKey);
          Method confirmMethod = c.d(-4008779536566417546L, key);
          boolean confirmed;
          try {
            confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Declining returns without calling close, so the dialog stays open and neither publish
          // nor finish runs.
          if (!confirmed) {
            return;
          }
          ChannelHandler model = (ChannelHandler) c.c(-4011633566127676430L, key).get(this);
          boolean shared = false;
          // The model check runs only for a non-negative key; with a negative key shared stays
          // false and the reset path is taken.
          if (key >= 0L) {
            Object[] checkArgs = c.a(checkKey);
            Method checkMethod = c.d(-4011720723243955526L, key);
            try {
              shared = (Boolean) checkMethod.invoke(model, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!shared) {
            Object defaults = null;
            // For a non-negative key the model is read again and defaults comes from a static
            // field; for a negative key defaults stays null and the reset call gets the earlier
            // model.
            if (key >= 0L) {
              model = (ChannelHandler) c.c(-4011633566127676430L, key).get(this);
              defaults = c.c(-3779472286993847781L, key).get(null);
            }
            Object[] resetArgs = c.a(resetKey, model, defaults);
            Method resetMethod = c.d(-4009007258279890200L, key);
            try {
              resetMethod.invoke(null, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            publish = false;
            // Publishing is skipped on this path, and finish runs only for a strictly positive
            // key: a key of 0 passes the checks above but skips finish.
            finish = key > 0L;
          }
        }
      }
      // Worked case with null flags, state false, confirmation true, check false and key 5: reset
      // runs, publish is skipped, finish runs, then close; if the state is true, publish and
      // finish both run.
      if (publish) {
        Object model = c.c(-4011633566127676430L, key).get(this);
        Object defaults = c.c(-3779472286993847781L, key).get(null);
        Object handler = c.c(-4012689216787741809L, key).get(this);
        Object[] infoArgs = c.a(c.c(-4009298856922731710L, key).get(null), stateKey);
        // Uses the same lookup constant and key as the earlier state call, with a different static
        // field as its first argument; the result is cast to ConnectionInfo.
        Method infoMethod = c.d(-4008853119484900924L, key);
        Object connectionInfo;
        try {
          connectionInfo = infoMethod.invoke(handler, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] publishArgs = c.a(publishKeyHigh, model, defaults, (ConnectionInfo) connectionInfo, (char) publishKeyLow);
        Method publishMethod = c.d(-4011902609107082369L, key);
        try {
          publishMethod.invoke(null, publishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (finish) {
        Object[] finishArgs = c.a(c.c(-4011633566127676430L, key).get(this), finishKey);
        Method finishMethod = c.d(-4011959553326590574L, key);
        try {
          finishMethod.invoke(null, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // close is reached on every path except declined confirmation or a thrown exception, and it
      // uses the exit code the caller passed in.
      close(exitCode);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Makes three reflective calls: a static call returns the receiver, a static field gives the
   * topic, and a static call builds a handler from an instance field; the last call passes the
   * topic and the handler to the receiver.
   */
  private void registerListener() {
    try {
      long key = 96419353829995L;
      long hubKey = key ^ 0x3010bd96289eL;
      long handlerKey = key ^ 0x2dd0baf644a1L;
      long registerKey = key ^ 0x43fc17796db9L;
      Object[] hubArgs = c.a(hubKey);
      Method hubMethod = c.d(-6637687534240767574L, key);
      Object spectatorHub;
      try {
        spectatorHub = hubMethod.invoke(null, hubArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object topic = c.c(-6637515042539765131L, key).get(null);
      Object[] handlerArgs = c.a(c.c(-6900004272549336095L, key).get(this), handlerKey);
      Method handlerMethod = c.d(-6900510299845748305L, key);
      Object sessionHandler;
      try {
        sessionHandler = handlerMethod.invoke(null, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] registerArgs = c.a(registerKey, topic, sessionHandler);
      Method registerMethod = c.d(-6900571275969910094L, key);
      try {
        // The receiver and both arguments come from the earlier steps, so those calls must finish
        // first; a failure in any step stops registration.
        registerMethod.invoke(spectatorHub, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a Runnable bound to this dialog; running it calls resetState, so the Supplier in
   * createMainPanel can hand out the task later.
   */
  private Runnable createCloseTask() {
    return this::resetState;
  }

  private void resetState() {
    try {
      long key = 85988158741507L;
      // Invokes a method on this dialog with 0, the same first argument doOKAction passes, and a
      // key derived from this method's literal.
      Object[] args = c.a(0, key ^ 0x4b4311aad606L);
      Method method = c.d(2186762691446411418L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Chooses the OK button text: a string from the table when the session flag is true or the model
   * check passes, otherwise a label computed from the model.
   */
  private void updateOkButtonText(Boolean sessionStarted) {
    try {
      long key = 73364698131853L;
      long checkKey = key ^ 0x4f91572852a6L;
      long messageKey = key ^ 0x62da7327db65L;
      long messageKeyHigh = messageKey >>> 16;
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long labelKey = key ^ 0x3e89cb15a053L;
      int[] flags = ControlFlags.get();
      // Unboxing a null argument throws NullPointerException inside the try, and the catch passes
      // it on.
      boolean useMessage = sessionStarted;
      // The model is checked only when flags is null and the argument is false; with non-null
      // flags a false argument goes straight to the label branch.
      if (flags == null && !useMessage) {
        ChannelHandler model = (ChannelHandler) c.c(8060202295770121338L, key).get(this);
        Object[] checkArgs = c.a(checkKey);
        Method checkMethod = c.d(8060254279488711986L, key);
        try {
          useMessage = (Boolean) checkMethod.invoke(model, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String okText;
      if (useMessage) {
        // The table entry is resolved through a static call that also takes the split message key
        // and an empty argument array.
        Object[] messageArgs = c.a(messageKeyHigh,
                                   decode(-1933282500 - -(char) -12559, -1933282500 - -(char) -4080, (int) key),
                                   (char) messageKeyLow, new Object[0]);
        Method messageMethod = c.d(7842005553371393404L, key);
        try {
          okText = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        ChannelHandler model = (ChannelHandler) c.c(8060202295770121338L, key).get(this);
        // The label comes from a static call on the model read from an instance field, so it
        // reflects the model's state at the time of the call.
        Object[] labelArgs = c.a(labelKey, model);
        Method labelMethod = c.d(8060039813720234164L, key);
        try {
          okText = (String) labelMethod.invoke(null, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Runs once for either branch, replacing whatever text the button had before.
      setOKButtonText(okText);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Always ends by throwing: index 2 gives an IllegalStateException, and any other index gives an
   * IllegalArgumentException whose message comes from a table format string.
   */
  private static void reportNull(int i) {
    long key = 23344459106117L;
    int[] flags = ControlFlags.get();
    String msg;
    // The format string depends only on whether the index is 2; every argument value comes from
    // the string table.
    if (i == 2) {
      msg = decode(1311879630 - 18663, 1311879630 - (char) -22313, (int) key);
    } else {
      msg = decode(1311879630 - 18666, 1311879630 - 21323, (int) key);
    }

    // With null flags, index 2 gets two format arguments and any other index gets three; with
    // non-null flags the array length equals the index itself.
    int size;
    if (flags != null) {
      size = i;
    } else if (i == 2) {
      size = 2;
    } else {
      size = 3;
    }
    Object[] args = new Object[size];
    if (flags == null) {
      // The first argument is chosen by index only when flags is null: 1 and 2 each have their own
      // entry, and every other index shares the default entry.
      switch (i) {
        case 1:
          args[0] = decode(1311879630 - 18661, 1311879630 - (char) -24122, (int) key);
          break;
        case 2:
          args[0] = decode(1311879630 - 18662, 1311879630 - (char) -29191, (int) key);
          break;
        default:
          args[0] = decode(1311879630 - 18664, 1311879630 - 21976, (int) key);
          break;
      }
    }
    // For indexes other than 2 the second argument is replaced when flags is non-null, so both
    // cases then use the entry chosen for index 2.
    if (i == 2) {
      args[1] = decode(1311879630 - 18660, -1311879630 - -18913, (int) key);
    } else {
      args[1] = decode(1311879630 - 18659, 1311879630 - (char) -28779, (int) key);
      if (flags != null) {
        args[1] = decode(1311879630 - 18660, -1311879630 - -18913, (int) key);
      }
    }
    if (i != 2) {
      args[2] = decode(1311879630 - 18657, 1311879630 - 16936, (int) key);
    }

    // String.format ignores extra arguments but throws if the format needs more than the array
    // holds.
    String message = String.format(msg, args);
    RuntimeException exception;
    if (i == 2) {
      exception = new IllegalStateException(message);
    } else {
      exception = new IllegalArgumentException(message);
    }

    throw exception;
  }

  /**
   * Returns string-table entry number (xorTableIndex ^ bitsForIndex ^ 0x2fa4) & 0xffff, decoding
   * it on first request and caching it; stringSourceIndex and bitsForIndex together give the two
   * starting keys.
   */
  private static String decode(int xorTableIndex, int stringSourceIndex, int bitsForIndex) {
    // The index must land in 0..12, because both arrays have 13 slots; for example, arguments
    // whose XOR is 0x2fa5 select slot 1, and anything that gives 13 or more throws
    // ArrayIndexOutOfBoundsException.
    int currentInterestBit = (xorTableIndex ^ bitsForIndex ^ 0x2fa4) & 0xffff;
    // Decoding happens only on a cache miss; later calls for the same slot return the stored
    // string directly.
    if (decodedStrings[currentInterestBit] == null) {
      char[] rawData = encodedStrings[currentInterestBit].toCharArray();
      int appliedKey;
      // The low byte of the first encoded char selects a key byte from a fixed 256-entry table,
      // and both starting keys are derived from that byte.
      switch (rawData[0] & 255) {
        case 0:
          appliedKey = 53;
          break;
        case 1:
          appliedKey = 47;
          break;
        case 2:
          appliedKey = 217;
          break;
        case 3:
          appliedKey = 64;
          break;
        case 4:
          appliedKey = 100;
          break;
        case 5:
          appliedKey = 87;
          break;
        case 6:
          appliedKey = 196;
          break;
        case 7:
          appliedKey = 185;
          break;
        case 8:
          appliedKey = 69;
          break;
        case 9:
          appliedKey = 173;
          break;
        case 10:
          appliedKey = 238;
          break;
        case 11:
          appliedKey = 136;
          break;
        case 12:
          appliedKey = 52;
          break;
        case 13:
          appliedKey = 5;
          break;
        case 14:
          appliedKey = 59;
          break;
        case 15:
          appliedKey = 7;
          break;
        case 16:
          appliedKey = 17;
          break;
        case 17:
          appliedKey = 182;
          break;
        case 18:
          appliedKey = 141;
          break;
        case 19:
          appliedKey = 180;
          break;
        case 20:
          appliedKey = 83;
          break;
        case 21:
          appliedKey = 248;
          break;
        case 22:
          appliedKey = 60;
          break;
        case 23:
          appliedKey = 151;
          break;
        case 24:
          appliedKey = 77;
          break;
        case 25:
          appliedKey = 2;
          break;
        case 26:
          appliedKey = 84;
          break;
        case 27:
          appliedKey = 224;
          break;
        case 28:
          appliedKey = 42;
          break;
        case 29:
          appliedKey = 154;
          break;
        case 30:
          appliedKey = 93;
          break;
        case 31:
          appliedKey = 156;
          break;
        case 32:
          appliedKey = 146;
          break;
        case 33:
          appliedKey = 97;
          break;
        case 34:
          appliedKey = 247;
          break;
        case 35:
          appliedKey = 137;
          break;
        case 36:
          appliedKey = 223;
          break;
        case 37:
          appliedKey = 129;
          break;
        case 38:
          appliedKey = 155;
          break;
        case 39:
          appliedKey = 106;
          break;
        case 40:
          appliedKey = 71;
          break;
        case 41:
          appliedKey = 153;
          break;
        case 42:
          appliedKey = 158;
          break;
        case 43:
          appliedKey = 117;
          break;
        case 44:
          appliedKey = 203;
          break;
        case 45:
          appliedKey = 246;
          break;
        case 46:
          appliedKey = 49;
          break;
        case 47:
          appliedKey = 174;
          break;
        case 48:
          appliedKey = 25;
          break;
        case 49:
          appliedKey = 209;
          break;
        case 50:
          appliedKey = 200;
          break;
        case 51:
          appliedKey = 205;
          break;
        case 52:
          appliedKey = 8;
          break;
        case 53:
          appliedKey = 94;
          break;
        case 54:
          appliedKey = 190;
          break;
        case 55:
          appliedKey = 124;
          break;
        case 56:
          appliedKey = 75;
          break;
        case 57:
          appliedKey = 61;
          break;
        case 58:
          appliedKey = 164;
          break;
        case 59:
          appliedKey = 67;
          break;
        case 60:
          appliedKey = 172;
          break;
        case 61:
          appliedKey = 125;
          break;
        case 62:
          appliedKey = 18;
          break;
        case 63:
          appliedKey = 114;
          break;
        case 64:
          appliedKey = 253;
          break;
        case 65:
          appliedKey = 20;
          break;
        case 66:
          appliedKey = 251;
          break;
        case 67:
          appliedKey = 104;
          break;
        case 68:
          appliedKey = 101;
          break;
        case 69:
          appliedKey = 28;
          break;
        case 70:
          appliedKey = 254;
          break;
        case 71:
          appliedKey = 178;
          break;
        case 72:
          appliedKey = 37;
          break;
        case 73:
          appliedKey = 22;
          break;
        case 74:
          appliedKey = 85;
          break;
        case 75:
          appliedKey = 147;
          break;
        case 76:
          appliedKey = 241;
          break;
        case 77:
          appliedKey = 31;
          break;
        case 78:
          appliedKey = 157;
          break;
        case 79:
          appliedKey = 133;
          break;
        case 80:
          appliedKey = 171;
          break;
        case 81:
          appliedKey = 80;
          break;
        case 82:
          appliedKey = 211;
          break;
        case 83:
          appliedKey = 221;
          break;
        case 84:
          appliedKey = 152;
          break;
        case 85:
          appliedKey = 10;
          break;
        case 86:
          appliedKey = 55;
          break;
        case 87:
          appliedKey = 92;
          break;
        case 88:
          appliedKey = 138;
          break;
        case 89:
          appliedKey = 161;
          break;
        case 90:
          appliedKey = 73;
          break;
        case 91:
          appliedKey = 23;
          break;
        case 92:
          appliedKey = 89;
          break;
        case 93:
          appliedKey = 235;
          break;
        case 94:
          appliedKey = 12;
          break;
        case 95:
          appliedKey = 150;
          break;
        case 96:
          appliedKey = 112;
          break;
        case 97:
          appliedKey = 195;
          break;
        case 98:
          appliedKey = 142;
          break;
        case 99:
          appliedKey = 26;
          break;
        case 100:
          appliedKey = 110;
          break;
        case 101:
          appliedKey = 16;
          break;
        case 102:
          appliedKey = 1;
          break;
        case 103:
          appliedKey = 168;
          break;
        case 104:
          appliedKey = 29;
          break;
        case 105:
          appliedKey = 204;
          break;
        case 106:
          appliedKey = 88;
          break;
        case 107:
          appliedKey = 239;
          break;
        case 108:
          appliedKey = 86;
          break;
        case 109:
          appliedKey = 65;
          break;
        case 110:
          appliedKey = 177;
          break;
        case 111:
          appliedKey = 215;
          break;
        case 112:
          appliedKey = 99;
          break;
        case 113:
          appliedKey = 130;
          break;
        case 114:
          appliedKey = 145;
          break;
        case 115:
          appliedKey = 0;
          break;
        case 116:
          appliedKey = 149;
          break;
        case 117:
          appliedKey = 210;
          break;
        case 118:
          appliedKey = 159;
          break;
        case 119:
          appliedKey = 13;
          break;
        case 120:
          appliedKey = 187;
          break;
        case 121:
          appliedKey = 66;
          break;
        case 122:
          appliedKey = 54;
          break;
        case 123:
          appliedKey = 62;
          break;
        case 124:
          appliedKey = 33;
          break;
        case 125:
          appliedKey = 216;
          break;
        case 126:
          appliedKey = 127;
          break;
        case 127:
          appliedKey = 115;
          break;
        case 128:
          appliedKey = 118;
          break;
        case 129:
          appliedKey = 113;
          break;
        case 130:
          appliedKey = 181;
          break;
        case 131:
          appliedKey = 213;
          break;
        case 132:
          appliedKey = 175;
          break;
        case 133:
          appliedKey = 148;
          break;
        case 134:
          appliedKey = 70;
          break;
        case 135:
          appliedKey = 116;
          break;
        case 136:
          appliedKey = 197;
          break;
        case 137:
          appliedKey = 222;
          break;
        case 138:
          appliedKey = 120;
          break;
        case 139:
          appliedKey = 95;
          break;
        case 140:
          appliedKey = 255;
          break;
        case 141:
          appliedKey = 72;
          break;
        case 142:
          appliedKey = 194;
          break;
        case 143:
          appliedKey = 162;
          break;
        case 144:
          appliedKey = 220;
          break;
        case 145:
          appliedKey = 250;
          break;
        case 146:
          appliedKey = 91;
          break;
        case 147:
          appliedKey = 35;
          break;
        case 148:
          appliedKey = 126;
          break;
        case 149:
          appliedKey = 109;
          break;
        case 150:
          appliedKey = 105;
          break;
        case 151:
          appliedKey = 230;
          break;
        case 152:
          appliedKey = 186;
          break;
        case 153:
          appliedKey = 202;
          break;
        case 154:
          appliedKey = 244;
          break;
        case 155:
          appliedKey = 45;
          break;
        case 156:
          appliedKey = 36;
          break;
        case 157:
          appliedKey = 135;
          break;
        case 158:
          appliedKey = 160;
          break;
        case 159:
          appliedKey = 19;
          break;
        case 160:
          appliedKey = 58;
          break;
        case 161:
          appliedKey = 134;
          break;
        case 162:
          appliedKey = 139;
          break;
        case 163:
          appliedKey = 227;
          break;
        case 164:
          appliedKey = 82;
          break;
        case 165:
          appliedKey = 214;
          break;
        case 166:
          appliedKey = 121;
          break;
        case 167:
          appliedKey = 242;
          break;
        case 168:
          appliedKey = 123;
          break;
        case 169:
          appliedKey = 27;
          break;
        case 170:
          appliedKey = 208;
          break;
        case 171:
          appliedKey = 6;
          break;
        case 172:
          appliedKey = 132;
          break;
        case 173:
          appliedKey = 226;
          break;
        case 174:
          appliedKey = 107;
          break;
        case 175:
          appliedKey = 207;
          break;
        case 176:
          appliedKey = 32;
          break;
        case 177:
          appliedKey = 234;
          break;
        case 178:
          appliedKey = 240;
          break;
        case 179:
          appliedKey = 108;
          break;
        case 180:
          appliedKey = 144;
          break;
        case 181:
          appliedKey = 218;
          break;
        case 182:
          appliedKey = 48;
          break;
        case 183:
          appliedKey = 14;
          break;
        case 184:
          appliedKey = 122;
          break;
        case 185:
          appliedKey = 179;
          break;
        case 186:
          appliedKey = 56;
          break;
        case 187:
          appliedKey = 74;
          break;
        case 188:
          appliedKey = 131;
          break;
        case 189:
          appliedKey = 163;
          break;
        case 190:
          appliedKey = 51;
          break;
        case 191:
          appliedKey = 206;
          break;
        case 192:
          appliedKey = 40;
          break;
        case 193:
          appliedKey = 34;
          break;
        case 194:
          appliedKey = 102;
          break;
        case 195:
          appliedKey = 68;
          break;
        case 196:
          appliedKey = 225;
          break;
        case 197:
          appliedKey = 21;
          break;
        case 198:
          appliedKey = 79;
          break;
        case 199:
          appliedKey = 3;
          break;
        case 200:
          appliedKey = 90;
          break;
        case 201:
          appliedKey = 9;
          break;
        case 202:
          appliedKey = 231;
          break;
        case 203:
          appliedKey = 233;
          break;
        case 204:
          appliedKey = 57;
          break;
        case 205:
          appliedKey = 81;
          break;
        case 206:
          appliedKey = 96;
          break;
        case 207:
          appliedKey = 39;
          break;
        case 208:
          appliedKey = 143;
          break;
        case 209:
          appliedKey = 232;
          break;
        case 210:
          appliedKey = 249;
          break;
        case 211:
          appliedKey = 30;
          break;
        case 212:
          appliedKey = 11;
          break;
        case 213:
          appliedKey = 198;
          break;
        case 214:
          appliedKey = 165;
          break;
        case 215:
          appliedKey = 103;
          break;
        case 216:
          appliedKey = 245;
          break;
        case 217:
          appliedKey = 15;
          break;
        case 218:
          appliedKey = 167;
          break;
        case 219:
          appliedKey = 98;
          break;
        case 220:
          appliedKey = 170;
          break;
        case 221:
          appliedKey = 111;
          break;
        case 222:
          appliedKey = 38;
          break;
        case 223:
          appliedKey = 199;
          break;
        case 224:
          appliedKey = 41;
          break;
        case 225:
          appliedKey = 237;
          break;
        case 226:
          appliedKey = 236;
          break;
        case 227:
          appliedKey = 176;
          break;
        case 228:
          appliedKey = 4;
          break;
        case 229:
          appliedKey = 43;
          break;
        case 230:
          appliedKey = 228;
          break;
        case 231:
          appliedKey = 44;
          break;
        case 232:
          appliedKey = 188;
          break;
        case 233:
          appliedKey = 212;
          break;
        case 234:
          appliedKey = 50;
          break;
        case 235:
          appliedKey = 78;
          break;
        case 236:
          appliedKey = 169;
          break;
        case 237:
          appliedKey = 201;
          break;
        case 238:
          appliedKey = 183;
          break;
        case 239:
          appliedKey = 24;
          break;
        case 240:
          appliedKey = 193;
          break;
        case 241:
          appliedKey = 184;
          break;
        case 242:
          appliedKey = 119;
          break;
        case 243:
          appliedKey = 219;
          break;
        case 244:
          appliedKey = 192;
          break;
        case 245:
          appliedKey = 166;
          break;
        case 246:
          appliedKey = 63;
          break;
        case 247:
          appliedKey = 243;
          break;
        case 248:
          appliedKey = 191;
          break;
        case 249:
          appliedKey = 46;
          break;
        case 250:
          appliedKey = 252;
          break;
        case 251:
          appliedKey = 140;
          break;
        case 252:
          appliedKey = 229;
          break;
        case 253:
          appliedKey = 76;
          break;
        case 254:
          appliedKey = 128;
          break;
        default: appliedKey = 189;
      }

      // Keys are derived from stringSourceIndex ^ bitsForIndex: its low byte gives key1 and its
      // second byte gives key2, each minus the table byte.
      int mixedIndex = stringSourceIndex ^ bitsForIndex;
      int key1 = (mixedIndex & 255) - appliedKey;
      // Wraps negative differences into 0..255: a low byte of 10 with a table byte of 53 gives
      // -43, which becomes 213.
      if (key1 < 0) key1 += 256;
      int key2 = ((mixedIndex & 0xffff) >>> 8) - appliedKey;
      if (key2 < 0) key2 += 256;
      // Even positions use key1 and odd positions use key2, so the two keys evolve independently
      // across alternating chars.
      for (int nextKeyButNotXOR = 0; nextKeyButNotXOR < rawData.length; nextKeyButNotXOR++) {
        int appliedKeyIndex = nextKeyButNotXOR % 2;
        char decRawChar = rawData[nextKeyButNotXOR];
        if (appliedKeyIndex == 0) {
          decRawChar = (char)(decRawChar ^ key1);
          // Rotates the key right by 3 within 8 bits and mixes in the decoded char, so each key
          // depends on all earlier output; for example 200 (0xC8) rotates to 0x19, XOR 97 gives
          // 0x78, and masking keeps 120.
          key1 = key1 >>> 3 | key1 << (8 - 3);
          key1 ^= decRawChar;
          key1 &= 255;
        } else {
          decRawChar = (char)(decRawChar ^ key2);
          key2 = key2 >>> 3 | key2 << (8 - 3);
          key2 ^= decRawChar;
          key2 &= 255;
        }
        rawData[nextKeyButNotXOR] = decRawChar;
      }

      // Interning stores one shared instance per decoded value; the slot is written once and then
      // reused by later calls.
      decodedStrings[currentInterestBit] = (new String(rawData)).intern();
    }

    return decodedStrings[currentInterestBit];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At each call site T is inferred as an unchecked type, so a checked throwable passes through
    // this cast and throw without a throws clause at the caller.
    throw (T) thrown;
  }
}

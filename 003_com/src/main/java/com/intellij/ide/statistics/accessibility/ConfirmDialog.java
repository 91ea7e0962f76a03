/*
 * Shows a DialogWrapper confirmation dialog for a DialogFrame model, with a reflected center
 * panel, a south panel of buttons plus an ActionPanel, and a title and result wired to listeners.
 * Nearly every step resolves a method or field through CodeWithMeReflection from a long id and a
 * key, invokes it, unwraps InvocationTargetException so the callee's own exception surfaces, and
 * rethrows any throwable unchecked through rethrow. The constructor stores its three collaborators
 * before its reflected call, init subscribes updateTitle and handleResult after super.init, and
 * show sets the background and logs before super.show. Many branches depend on whether
 * NotificationUtil.getKeys returns null.
 */
package com.intellij.ide.statistics.accessibility;

import com.intellij.ide.about.Callbacks;
import com.intellij.ide.about.DialogFrame;
import com.intellij.ide.about.DialogHolder;
import com.intellij.ide.about.StepEvent;
import com.intellij.ide.remote.ui.ButtonBinding;
import com.intellij.ide.consent.CardType;
import com.intellij.ide.statistics.logger.ConnectionInfo;
import com.intellij.ide.statistics.logger.EventLogger;
import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.OnboardingBackgroundImageProvider;
import com.intellij.ui.components.JBPanel;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConfirmDialog extends DialogWrapper {
  /**
   * Assigned once in the constructor; held as the dialog's controller for its lifetime.
   */
  private final ChannelHandler controller;
  /**
   * The DialogFrame model passed to the constructor; assigned before the constructor's reflected
   * call, so that call can already read it.
   */
  private final DialogFrame model;
  /**
   * Either the caller's Host or, through the three-argument constructor, a ReflectiveProxy built
   * around the controller.
   */
  private final Host presenter;
  /**
   * Raw table entries built by the static initializer; decodeString reads one entry by slot and
   * never changes the array.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings, both seven long; a null entry means that slot
   * has not yet been decoded.
   */
  private static final String[] decodedStrings;

  /**
   * Convenience constructor that builds a ReflectiveProxy presenter from the controller. The two
   * keys are derived by XOR with different constants, so the proxy and the main constructor each
   * receive their own value taken from the same caller key.
   */
  protected ConfirmDialog(DialogFrame model, ChannelHandler controller, long key) {
    this(model, controller, new ReflectiveProxy(key ^ 0xc7a9c5b7118L, controller), key ^ 0x3203da3a9c7fL);
  }

  protected ConfirmDialog(DialogFrame model, ChannelHandler controller, Host presenter, long key) {
    // The argument true is DialogWrapper's canBeParent flag; the superclass must be set up before
    // the fields below are assigned.
    super(true);
    try {
      this.model = model;
      this.controller = controller;
      this.presenter = presenter;

      // After the fields are set, one reflected no-argument method is invoked on this dialog, so
      // anything it reads from the fields already sees their final values.
      Object[] args = CodeWithMeReflection.noArgs();
      Method method = CodeWithMeReflection.method(1625765885211352883L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        // Unwrapping keeps the reflected method's own exception as the one that escapes, instead
        // of a reflection wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Rethrow passes checked and unchecked throwables alike through the constructor unchanged,
      // even though it declares none.
      throw rethrow(t);
    }
  }

  /**
   * Lets the superclass finish its own setup first, then registers two subscriptions on the same
   * object through one reflected method id. updateTitle is passed as a Consumer of DialogHolder
   * and handleResult as a Consumer of Callbacks, each paired with a different static-field
   * argument. Both subscriptions share listenerKey.
   */
  @Override
  protected void init() {
    try {
      long key = 136243977014759L;
      long listenerKey = key ^ 0x79b886f375b3L;
      // The superclass setup runs before any subscription, so neither listener is registered
      // before the superclass has built its UI.
      super.init();
      Object target = CodeWithMeReflection.field(5313891372606837303L, key).get(this);
      Object[] args = CodeWithMeReflection.args(CodeWithMeReflection.field(5736970910745091912L, key).get(null),
          listenerKey, (Consumer<DialogHolder>) this::updateTitle);
      Method method = CodeWithMeReflection.method(5745903291742707875L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same instance field is read again rather than reused, and the same method id is
      // resolved again; only the static-field argument and the consumer differ from the first
      // registration.
      Object resultTarget = CodeWithMeReflection.field(5313891372606837303L, key).get(this);
      Object[] resultArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(5729767209965612270L, key).get(null),
          listenerKey, (Consumer<Callbacks>) this::handleResult);
      Method resultMethod = CodeWithMeReflection.method(5745903291742707875L, key);
      try {
        resultMethod.invoke(resultTarget, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Delegates panel creation to a reflected static method that receives two instance fields and a
   * derived key; the result is cast to JPanel, so any other return type fails with
   * ClassCastException.
   */
  @Override
  protected @Nullable JComponent createCenterPanel() {
    try {
      long key = 126724604364536L;
      Object[] args = CodeWithMeReflection.args(CodeWithMeReflection.field(189631276026894632L, key).get(this),
          CodeWithMeReflection.field(189910830224410057L, key).get(this), key ^ 0x6e901fb189a4L);
      Method method = CodeWithMeReflection.method(190080419499999356L, key);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Prepares the content pane, picks a dark or light onboarding background from the current theme,
   * logs one event and only then calls super.show. The two nested try blocks that catch
   * RuntimeException rethrow the same object through passThrough, so they do not change which
   * exception escapes.
   */
  @Override
  public void show() {
    try {
      long key = 98984060886249L;
      long paneKey = key ^ 0x1a04717185a9L;
      long loggerKey = key ^ 0x3da7590a161cL;
      long callbacksKey = key ^ 0x1fe9d1591784L;
      long typeKey = key ^ 0x384bf1c01349L;
      long logKey = key ^ 0x73f57ac56a9fL;
      // The 64-bit logKey is split into its upper 48 bits as a long and its low 16 bits as a char.
      // For example, 0x123456789ABC gives 0x12345678 and 0x9ABC. Both halves are passed together
      // to the log call.
      long logKeyHigh = logKey >>> 16;
      int logKeyLow = (int) (logKey << 48 >>> 48);
      // The content pane is handed to a reflected static method together with a derived key before
      // the background is applied.
      Object[] paneArgs = CodeWithMeReflection.args(getContentPane(), paneKey);
      Method paneMethod = CodeWithMeReflection.method(-7444449947306751854L, key);
      try {
        paneMethod.invoke(null, paneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Null and non-null results select different branches here and in most other methods of this
      // class.
      int[] keys = NotificationUtil.getKeys();
      OnboardingBackgroundImageProvider provider = OnboardingBackgroundImageProvider.getInstance();
      UIThemeLookAndFeelInfo lookAndFeel = LafManager.getInstance().getCurrentUIThemeLookAndFeel();
      boolean dark;
      try {
        if (keys == null) {
          // Without a known theme the dark background is used.
          dark = lookAndFeel == null || lookAndFeel.isDark();
        } else {
          // On this branch the theme is read directly, so the dark flag comes only from the
          // theme's own isDark.
          dark = lookAndFeel.isDark();
        }
      } catch (RuntimeException e) {
        throw passThrough(e);
      }
      EventLogger logger;
      boolean matches;
      try {
        // The dark flag chooses which image the provider returns, and that image is applied to
        // this dialog before it is shown.
        provider.setBackgroundImageToDialog(this, provider.getImage(dark));
        Object[] loggerArgs = CodeWithMeReflection.args(loggerKey);
        Method loggerMethod = CodeWithMeReflection.method(-7106609925335916760L, key);
        try {
          // A reflected static factory supplies the EventLogger that receives the event below.
          logger = (EventLogger) loggerMethod.invoke(null, loggerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object target = CodeWithMeReflection.field(-7444276582150208711L, key).get(this);
        Object[] callbacksArgs = CodeWithMeReflection.args(
            CodeWithMeReflection.field(-7018725808767730950L, key).get(null), callbacksKey);
        Method callbacksMethod = CodeWithMeReflection.method(-7011561311391080664L, key);
        Object result;
        try {
          // The Callbacks object is obtained from an instance field through a reflected method;
          // its type is read on the next steps.
          result = callbacksMethod.invoke(target, callbacksArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Callbacks callbacks = (Callbacks) result;
        Object[] typeArgs = CodeWithMeReflection.args(typeKey);
        Method typeMethod = CodeWithMeReflection.method(-7022552499752410427L, key);
        Object type;
        try {
          type = typeMethod.invoke(callbacks, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Reference comparison: matches is true only when the returned type is the very object
        // held in the static CardType field.
        matches = type == (CardType) CodeWithMeReflection.field(-7087470297120962604L, key).get(null);
      } catch (RuntimeException e) {
        throw passThrough(e);
      }
      // The event records whether the card type matched, along with the split log key from above.
      Object[] logArgs = CodeWithMeReflection.args(matches, logKeyHigh, (char) logKeyLow);
      Method logMethod = CodeWithMeReflection.method(-6967006514339540724L, key);
      try {
        logMethod.invoke(logger, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Logging has already completed by this point, so a failure in any step above prevents the
      // dialog from being shown.
      super.show();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Applies a reflected PanelUI-typed method to the component, then walks its direct children and
   * passes each plain JPanel that is not a JBPanel to a reflected static method with the same key.
   * Reflection lookup and access failures are wrapped in RuntimeException.
   */
  private static void applyToComponents(@NotNull Component component, long key) {
    try {
      // XOR with zero leaves the key unchanged, so every child receives the same key as its
      // parent.
      long childKey = key ^ 0L;
      int[] keys = NotificationUtil.getKeys();
      if (keys == null && component == null) {
        Object[] args = CodeWithMeReflection.args(0);
        Method method = CodeWithMeReflection.method(2096955702660841499L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // getMethod finds only public methods, including inherited ones, whose name matches the
        // decoded table entry and whose single parameter is PanelUI; otherwise
        // NoSuchMethodException is raised and wrapped below.
        Method uiMethod = component.getClass()
            .getMethod(decodeString(-189265080 - -22978, -189265080 - -19293, (int) key), PanelUI.class);
        // The found Method object itself is the target of two reflected calls: the first passes
        // true, the second passes the component and an empty argument array.
        Object[] accessArgs = CodeWithMeReflection.args(true);
        Method accessMethod = CodeWithMeReflection.method(2116283610085677040L, key);
        try {
          accessMethod.invoke(uiMethod, accessArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = CodeWithMeReflection.args(component, new Object[]{});
        Method callMethod = CodeWithMeReflection.method(1980584683707401601L, key);
        try {
          callMethod.invoke(uiMethod, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        throw new RuntimeException(e);
      }
      // A component that is not a Container has no children, so the walk stops here.
      if (keys == null && !(component instanceof Container)) {
        return;
      }
      // getComponents returns the children in their container order, so they are visited in that
      // order.
      Component[] children = ((Container) component).getComponents();
      int length = children.length;
      int index = 0;
      while (index < length) {
        Component child = children[index];
        // A non-null keys value ends the walk before any child is handled.
        if (keys != null) {
          break;
        }
        if (key < 0L) {
          continue;
        }
        // Plain panels are handled recursively; JBPanel instances are left alone.
        if (child instanceof JPanel && key > 0L && !(child instanceof JBPanel)) {
          Object[] args = CodeWithMeReflection.args(child, childKey);
          Method method = CodeWithMeReflection.method(2096735909740973371L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The index advances only after the current child has been checked and, if it qualifies,
        // handled.
        index++;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds the south panel in BorderLayout with a button panel and an ActionPanel, each added
   * under a constraint read from the string table. The buttons come from a ButtonBinding built
   * around an EventHandler whose default action is supplied by createDefaultAction.
   * registerListeners is registered on the binding, and a visibility subscription keeps the
   * ActionPanel's visibility in step with later Callbacks.
   */
  @Override
  protected JComponent createSouthPanel() {
    try {
      long key = 117423266530603L;
      long handlerKey = key ^ 0x2f24e8878e46L;
      long actionKey = key ^ 0x50afbc68d78cL;
      long bindingKey = key ^ 0x734cfc425853L;
      long buttonsKey = key ^ 0x56148a27b6e2L;
      long listenerKey = key ^ 0x5e847a4b8308L;
      long panelKey = key ^ 0x728c355cdabeL;
      long panelKeyHigh = panelKey >>> 16;
      // The 64-bit panelKey is split into its upper 48 bits and its low 16 bits as a char. For
      // example, 0xABCD12345678 gives 0xABCD1234 and 0x5678. The two halves are passed to the
      // ActionPanel constructor.
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long visibilityKey = key ^ 0x689aff3e3d7fL;
      JPanel panel = new JPanel(new BorderLayout());
      Object target = CodeWithMeReflection.field(104336158471953147L, key).get(this);
      Object[] handlerArgs = CodeWithMeReflection.args(
          CodeWithMeReflection.field(536715183017769989L, key).get(null), handlerKey);
      Method handlerMethod = CodeWithMeReflection.method(537017902431667946L, key);
      Object result;
      try {
        // The EventHandler is produced by a reflected method on an instance field, with a
        // static-field argument selecting it.
        result = handlerMethod.invoke(target, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventHandler handler = (EventHandler) result;
      // The supplier is passed, not invoked here, so the default action Runnable is created only
      // when the handler asks for it.
      Object[] actionArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(536689644260601517L, key).get(null),
          actionKey, (Supplier<Runnable>) this::createDefaultAction);
      Method actionMethod = CodeWithMeReflection.method(536321029727428059L, key);
      try {
        actionMethod.invoke(handler, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bindingArgs = CodeWithMeReflection.args(bindingKey, handler);
      Method bindingMethod = CodeWithMeReflection.method(536219311978455061L, key);
      ButtonBinding binding;
      try {
        // The ButtonBinding is built from the handler, so the buttons and the listener
        // registration below both act through that same handler.
        binding = (ButtonBinding) bindingMethod.invoke(null, bindingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(104336158471953147L, key).get(this),
          binding, buttonsKey);
      Method buttonsMethod = CodeWithMeReflection.method(103894506084130605L, key);
      JBPanel buttons;
      try {
        buttons = (JBPanel) buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button panel and the action panel are added under different BorderLayout constraints
      // taken from the string table.
      panel.add(buttons, decodeString(-1139260440 + -(char) -13688, 1139260440 + (char) -10350, (int) key));
      Object[] listenerArgs = CodeWithMeReflection.args(listenerKey, (Runnable) this::registerListeners);
      Method listenerMethod = CodeWithMeReflection.method(536449886937082480L, key);
      try {
        // registerListeners is handed over as a Runnable, so it runs only when the binding calls
        // it, not during panel construction.
        listenerMethod.invoke(binding, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionPanel actionPanel = new ActionPanel(
          (DialogFrame) CodeWithMeReflection.field(104336158471953147L, key).get(this), panelKeyHigh, (char) panelKeyLow);
      panel.add(actionPanel, decodeString(-1139260440 + -(char) -13691, 1139391510 - (char) -8032, (int) key));
      Object visibilityTarget = CodeWithMeReflection.field(104336158471953147L, key).get(this);
      Object[] visibilityArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(529818220984984376L, key).get(null),
          visibilityKey, (Consumer<Callbacks>) callbacks -> updateVisibility(actionPanel, callbacks));
      Method visibilityMethod = CodeWithMeReflection.method(536383260135991407L, key);
      try {
        visibilityMethod.invoke(visibilityTarget, visibilityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dialog's default border is applied to the outer panel only, not to the two children.
      panel.setBorder(createDefaultBorder());
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Replaces the superclass cancel handling without calling super; a reflected instance method is
   * invoked with exit code 1, DialogWrapper's cancel code, and a derived key.
   */
  @Override
  public void doCancelAction() {
    try {
      long key = 13676002924669L;
      Object[] args = CodeWithMeReflection.args(1, key ^ 0x5699b557e59fL);
      Method method = CodeWithMeReflection.method(-2583287328595781532L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Closes the dialog with exitCode, unless the first reflected check returns false while keys is
   * null, in which case it returns without closing. Before closing it sends a report built from a
   * reporter, a context and a source. Then, if the key is non-negative, it either sends a
   * notification or makes a fallback call with the handler and a value.
   */
  private void finishWithCode(int exitCode, long key) {
    try {
      long rootKey = key ^ 0x6c979edf905aL;
      long stateKey = key ^ 0x190ffc32acacL;
      long flagKey = key ^ 0x3cf9232081e8L;
      long reporterKey = key ^ 0x3d4858dfb717L;
      long contextKey = key ^ 0x5dbaecf6bb69L;
      long sourceKey = key ^ 0x20885fbfdb28L;
      long reportKey = key ^ 0x6c17ff3cf718L;
      long checkKey = key ^ 0x57c15ff102c9L;
      long notifyKey = key ^ 0x6c942b1620c4L;
      // The 64-bit notifyKey is split into its upper 48 bits and its low 16 bits as a char. For
      // example, 0x0000FFFF0001 gives 0xFFFF and 0x0001. The halves are the first and last notify
      // arguments.
      long notifyKeyHigh = notifyKey >>> 16;
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      long fallbackKey = key ^ 0x6fe91fd328beL;
      int[] keys = NotificationUtil.getKeys();
      boolean enabled;
      try {
        Object[] args = CodeWithMeReflection.args(CodeWithMeReflection.field(4159205688323111621L, key).get(this),
            getRootPane(), rootKey);
        Method method = CodeWithMeReflection.method(4592171740096131217L, key);
        try {
          // The reflected result is unboxed, so a null return throws NullPointerException before
          // the early-return check.
          enabled = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false result on this branch means the dialog stays open and nothing is reported.
        if (keys == null && !enabled) {
          return;
        }
      } catch (RuntimeException e) {
        throw passThrough(e);
      }
      // On this branch the flag is recomputed from a state object read from the owner field,
      // replacing the first check's result.
      if (keys == null) {
        Object owner = CodeWithMeReflection.field(4159205688323111621L, key).get(this);
        Object[] stateArgs = CodeWithMeReflection.args(stateKey);
        Method stateMethod = CodeWithMeReflection.method(4587439875218410442L, key);
        Object state;
        try {
          state = stateMethod.invoke(owner, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] flagArgs = CodeWithMeReflection.args(flagKey);
        Method flagMethod = CodeWithMeReflection.method(4335460025830812651L, key);
        try {
          enabled = (Boolean) flagMethod.invoke(state, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean flag = enabled;
      // Breaking out of this block skips only the fallback call; close below still runs.
      report: {
        Object[] reporterArgs = CodeWithMeReflection.args(reporterKey);
        Method reporterMethod = CodeWithMeReflection.method(4353642750705663523L, key);
        Object reporter;
        try {
          reporter = reporterMethod.invoke(null, reporterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] contextArgs = CodeWithMeReflection.args(contextKey,
            CodeWithMeReflection.field(4159205688323111621L, key).get(this));
        Method contextMethod = CodeWithMeReflection.method(4553000514796156239L, key);
        Object context;
        try {
          context = contextMethod.invoke(null, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] sourceArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(4160091359278539314L, key).get(this),
            sourceKey);
        Method sourceMethod = CodeWithMeReflection.method(4590710814378067494L, key);
        Object source;
        try {
          source = sourceMethod.invoke(null, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The report carries the flag computed above, its derived key, and the context and source
        // obtained just before.
        Object[] reportArgs = CodeWithMeReflection.args(flag, reportKey, context, source);
        Method reportMethod = CodeWithMeReflection.method(4493450986892325560L, key);
        try {
          reportMethod.invoke(reporter, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ChannelHandler handler = (ChannelHandler) CodeWithMeReflection.field(4159205688323111621L, key).get(this);
        Object value = keys;
        // A negative key skips the check and notification and calls the fallback with the handler
        // and keys as value.
        if (key >= 0L) {
          if (value == null) {
            Object[] checkArgs = CodeWithMeReflection.args(checkKey);
            Method checkMethod = CodeWithMeReflection.method(4590538973329653085L, key);
            boolean checked;
            try {
              checked = (Boolean) checkMethod.invoke(handler, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // When the handler's check passes, the notification is sent with a null argument in
            // its fourth position, and on the keys-null path the fallback is then skipped.
            if (checked) {
              Object[] notifyArgs = CodeWithMeReflection.args(notifyKeyHigh,
                  CodeWithMeReflection.field(4159205688323111621L, key).get(this),
                  CodeWithMeReflection.field(4511354733992266304L, key).get(null), null, (char) notifyKeyLow);
              Method notifyMethod = CodeWithMeReflection.method(4590720852943393944L, key);
              try {
                notifyMethod.invoke(null, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (keys == null) {
                break report;
              }
            }
            // The handler is read again from the field before the fallback, so the fallback sees
            // the field's current value.
            handler = (ChannelHandler) CodeWithMeReflection.field(4159205688323111621L, key).get(this);
          }
          // On the non-negative key path the fallback's value is a static field, not keys.
          value = CodeWithMeReflection.field(4511354733992266304L, key).get(null);
        }
        Object[] fallbackArgs = CodeWithMeReflection.args(fallbackKey, handler, value);
        Method fallbackMethod = CodeWithMeReflection.method(4592117724848407823L, key);
        try {
          fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // close ends the dialog with whatever exit code the caller supplied, such as 0 or 1 from the
      // default and cancel actions.
      close(exitCode);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shows the panel only when the Callbacks type is the very CardType object held in a static
   * field; a null callbacks on the keys-null path hides it.
   */
  private static void updateVisibility(ActionPanel panel, Callbacks callbacks) {
    try {
      long key = 2256858302043L;
      long typeKey = key ^ 0x6040033549fbL;
      int[] keys = NotificationUtil.getKeys();
      boolean visible;
      if (keys == null && callbacks == null) {
        visible = false;
      } else {
        // When keys is non-null, callbacks itself is compared with the CardType, not a type read
        // from it.
        Object type = callbacks;
        if (keys == null) {
          Object[] args = CodeWithMeReflection.args(typeKey);
          Method method = CodeWithMeReflection.method(-4307488815447230345L, key);
          try {
            type = method.invoke(callbacks, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Reference comparison: any other type, including null, hides the panel.
        visible = type == (CardType) CodeWithMeReflection.field(-4100976769513005722L, key).get(null);
      }
      panel.setVisible(visible);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Fetches a target from a reflected static call and a value derived from an instance field, then
   * passes a static-field kind and that value to the target in one reflected call. It is run by
   * the ButtonBinding registered in createSouthPanel.
   */
  private void registerListeners() {
    try {
      long key = 69994215429588L;
      long targetKey = key ^ 0x5809109b5f21L;
      long valueKey = key ^ 0x45c917fb331eL;
      long callKey = key ^ 0x2be5ba741a06L;
      Object[] targetArgs = CodeWithMeReflection.args(targetKey);
      Method targetMethod = CodeWithMeReflection.method(-3144257722459417067L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object kind = CodeWithMeReflection.field(-2977468162583944586L, key).get(null);
      Object[] valueArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(-3346745935807067644L, key).get(this),
          valueKey);
      Method valueMethod = CodeWithMeReflection.method(-2917454697456964080L, key);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = CodeWithMeReflection.args(callKey, kind, value);
      Method callMethod = CodeWithMeReflection.method(-2917392589617242867L, key);
      try {
        callMethod.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Each call returns a fresh method reference to invokeDefaultAction; the supplier registered in
   * createSouthPanel calls it.
   */
  private Runnable createDefaultAction() {
    return this::invokeDefaultAction;
  }

  /**
   * Invokes a reflected instance method with exit code 0, DialogWrapper's OK code, and a derived
   * key, which mirrors doCancelAction's use of 1.
   */
  private void invokeDefaultAction() {
    try {
      long key = 40039345754213L;
      Object[] args = CodeWithMeReflection.args(0, key ^ 0x7e83e6e72d87L);
      Method method = CodeWithMeReflection.method(1458737224281952380L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Receives Callbacks from the subscription made in init. On the keys-null path a null result
   * returns without closing; otherwise connection info is reported before the dialog closes with
   * exit code 0. With non-null keys it closes at once.
   */
  private void handleResult(Callbacks callbacks) {
    try {
      long key = 102715701229328L;
      long resultKey = key ^ 0x3f2628ebf8b0L;
      long infoKey = key ^ 0x18840872fc7dL;
      long reportKey = key ^ 0x6b16f3e86a36L;
      long reportKeyHigh = reportKey >>> 16;
      // The 64-bit reportKey is split into its upper 48 bits and its low 16 bits as a char; they
      // are the first and last report arguments.
      int reportKeyLow = (int) (reportKey << 48 >>> 48);
      int[] keys = NotificationUtil.getKeys();
      if (keys == null) {
        Object[] resultArgs = CodeWithMeReflection.args(resultKey);
        Method resultMethod = CodeWithMeReflection.method(8463361943276751164L, key);
        Object result;
        try {
          result = resultMethod.invoke(callbacks, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (result == null) {
          return;
        }
        Object owner = CodeWithMeReflection.field(8307575656673587255L, key).get(this);
        Object kind = CodeWithMeReflection.field(8388388306779144370L, key).get(null);
        Object source = CodeWithMeReflection.field(8307340922572925120L, key).get(this);
        Object[] infoArgs = CodeWithMeReflection.args(CodeWithMeReflection.field(8451360884183078487L, key).get(null),
            infoKey);
        Method infoMethod = CodeWithMeReflection.method(8451261226280973521L, key);
        Object info;
        try {
          // The info object is obtained from the source field and must be a ConnectionInfo,
          // because of the cast in the report arguments below.
          info = infoMethod.invoke(source, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = CodeWithMeReflection.args(reportKeyHigh, owner, kind, (ConnectionInfo) info,
            (char) reportKeyLow);
        Method reportMethod = CodeWithMeReflection.method(8450868128825810538L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Exit code 0 is DialogWrapper's OK code, so a handled result closes the dialog as accepted.
      close(0);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Sets the title from a DialogHolder event. A StepEvent clears it to null, other holders on the
   * keys-null path take the title from a reflected call on an instance field, and otherwise the
   * holder is used directly as the title.
   */
  private void updateTitle(DialogHolder holder) {
    try {
      long key = 67923412173824L;
      long titleKey = key ^ 0x7829f24a4f6dL;
      int[] keys = NotificationUtil.getKeys();
      String title;
      Object value = holder;
      if (keys == null && value instanceof StepEvent) {
        title = null;
      } else {
        if (keys == null) {
          Object target = CodeWithMeReflection.field(-4586359713171579952L, key).get(this);
          Object[] args = CodeWithMeReflection.args(CodeWithMeReflection.field(-4142366620962904955L, key).get(null),
              titleKey);
          Method method = CodeWithMeReflection.method(-4154419048287123519L, key);
          try {
            value = method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Whichever object ends up in value must be a String or null, or the cast throws
        // ClassCastException.
        title = (String) value;
      }
      setTitle(title);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always throws IllegalArgumentException; the message is a format string from the table filled
   * with three more table entries.
   */
  private static void failWithMessage(int value) {
    long key = 54365765911260L;
    String message = String.format(decodeString(69860310 + 17087, 69860310 + (char) -32254, (int) key),
        decodeString(69860310 + 17084, -69860310 - 7982, (int) key),
        decodeString(69860310 + 17085, -69860310 - 1108, (int) key),
        decodeString(69860310 + 17082, -69860310 - 12331, (int) key));
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged, so each throw passThrough(e) rethrows the original exception
   * object.
   */
  private static Exception passThrough(Exception e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int index, int seed, int key) {
    // The slot is masked to 16 bits but must fall in 0 to 6, the size of both tables, or the array
    // access throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x7c4a) & 0xffff;
    // Only the first request for a slot does any work; later calls return the cached interned
    // string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the entry's first char selects an offset in the range 0 to 255, which
      // shifts both starting keys below.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 255;
          break;
        case 1:
          offset = 34;
          break;
        case 2:
          offset = 131;
          break;
        case 3:
          offset = 128;
          break;
        case 4:
          offset = 240;
          break;
        case 5:
          offset = 170;
          break;
        case 6:
          offset = 186;
          break;
        case 7:
          offset = 169;
          break;
        case 8:
          offset = 182;
          break;
        case 9:
          offset = 46;
          break;
        case 10:
          offset = 78;
          break;
        case 11:
          offset = 74;
          break;
        case 12:
          offset = 173;
          break;
        case 13:
          offset = 172;
          break;
        case 14:
          offset = 102;
          break;
        case 15:
          offset = 175;
          break;
        case 16:
          offset = 110;
          break;
        case 17:
          offset = 11;
          break;
        case 18:
          offset = 99;
          break;
        case 19:
          offset = 116;
          break;
        case 20:
          offset = 243;
          break;
        case 21:
          offset = 148;
          break;
        case 22:
          offset = 25;
          break;
        case 23:
          offset = 180;
          break;
        case 24:
          offset = 146;
          break;
        case 25:
          offset = 93;
          break;
        case 26:
          offset = 100;
          break;
        case 27:
          offset = 222;
          break;
        case 28:
          offset = 103;
          break;
        case 29:
          offset = 199;
          break;
        case 30:
          offset = 127;
          break;
        case 31:
          offset = 209;
          break;
        case 32:
          offset = 94;
          break;
        case 33:
          offset = 166;
          break;
        case 34:
          offset = 161;
          break;
        case 35:
          offset = 0;
          break;
        case 36:
          offset = 44;
          break;
        case 37:
          offset = 238;
          break;
        case 38:
          offset = 54;
          break;
        case 39:
          offset = 108;
          break;
        case 40:
          offset = 226;
          break;
        case 41:
          offset = 83;
          break;
        case 42:
          offset = 57;
          break;
        case 43:
          offset = 4;
          break;
        case 44:
          offset = 105;
          break;
        case 45:
          offset = 188;
          break;
        case 46:
          offset = 33;
          break;
        case 47:
          offset = 153;
          break;
        case 48:
          offset = 233;
          break;
        case 49:
          offset = 140;
          break;
        case 50:
          offset = 19;
          break;
        case 51:
          offset = 84;
          break;
        case 52:
          offset = 122;
          break;
        case 53:
          offset = 13;
          break;
        case 54:
          offset = 37;
          break;
        case 55:
          offset = 207;
          break;
        case 56:
          offset = 61;
          break;
        case 57:
          offset = 12;
          break;
        case 58:
          offset = 214;
          break;
        case 59:
          offset = 219;
          break;
        case 60:
          offset = 106;
          break;
        case 61:
          offset = 185;
          break;
        case 62:
          offset = 126;
          break;
        case 63:
          offset = 24;
          break;
        case 64:
          offset = 235;
          break;
        case 65:
          offset = 3;
          break;
        case 66:
          offset = 202;
          break;
        case 67:
          offset = 114;
          break;
        case 68:
          offset = 210;
          break;
        case 69:
          offset = 72;
          break;
        case 70:
          offset = 63;
          break;
        case 71:
          offset = 89;
          break;
        case 72:
          offset = 191;
          break;
        case 73:
          offset = 201;
          break;
        case 74:
          offset = 98;
          break;
        case 75:
          offset = 81;
          break;
        case 76:
          offset = 152;
          break;
        case 77:
          offset = 58;
          break;
        case 78:
          offset = 192;
          break;
        case 79:
          offset = 69;
          break;
        case 80:
          offset = 241;
          break;
        case 81:
          offset = 234;
          break;
        case 82:
          offset = 163;
          break;
        case 83:
          offset = 17;
          break;
        case 84:
          offset = 223;
          break;
        case 85:
          offset = 2;
          break;
        case 86:
          offset = 183;
          break;
        case 87:
          offset = 96;
          break;
        case 88:
          offset = 65;
          break;
        case 89:
          offset = 85;
          break;
        case 90:
          offset = 80;
          break;
        case 91:
          offset = 109;
          break;
        case 92:
          offset = 101;
          break;
        case 93:
          offset = 142;
          break;
        case 94:
          offset = 66;
          break;
        case 95:
          offset = 23;
          break;
        case 96:
          offset = 187;
          break;
        case 97:
          offset = 143;
          break;
        case 98:
          offset = 212;
          break;
        case 99:
          offset = 221;
          break;
        case 100:
          offset = 162;
          break;
        case 101:
          offset = 227;
          break;
        case 102:
          offset = 28;
          break;
        case 103:
          offset = 15;
          break;
        case 104:
          offset = 117;
          break;
        case 105:
          offset = 149;
          break;
        case 106:
          offset = 141;
          break;
        case 107:
          offset = 95;
          break;
        case 108:
          offset = 90;
          break;
        case 109:
          offset = 35;
          break;
        case 110:
          offset = 115;
          break;
        case 111:
          offset = 82;
          break;
        case 112:
          offset = 39;
          break;
        case 113:
          offset = 164;
          break;
        case 114:
          offset = 178;
          break;
        case 115:
          offset = 130;
          break;
        case 116:
          offset = 67;
          break;
        case 117:
          offset = 151;
          break;
        case 118:
          offset = 56;
          break;
        case 119:
          offset = 21;
          break;
        case 120:
          offset = 20;
          break;
        case 121:
          offset = 32;
          break;
        case 122:
          offset = 137;
          break;
        case 123:
          offset = 246;
          break;
        case 124:
          offset = 77;
          break;
        case 125:
          offset = 123;
          break;
        case 126:
          offset = 53;
          break;
        case 127:
          offset = 42;
          break;
        case 128:
          offset = 124;
          break;
        case 129:
          offset = 176;
          break;
        case 130:
          offset = 184;
          break;
        case 131:
          offset = 144;
          break;
        case 132:
          offset = 194;
          break;
        case 133:
          offset = 68;
          break;
        case 134:
          offset = 86;
          break;
        case 135:
          offset = 27;
          break;
        case 136:
          offset = 9;
          break;
        case 137:
          offset = 138;
          break;
        case 138:
          offset = 52;
          break;
        case 139:
          offset = 147;
          break;
        case 140:
          offset = 203;
          break;
        case 141:
          offset = 129;
          break;
        case 142:
          offset = 8;
          break;
        case 143:
          offset = 26;
          break;
        case 144:
          offset = 193;
          break;
        case 145:
          offset = 113;
          break;
        case 146:
          offset = 134;
          break;
        case 147:
          offset = 150;
          break;
        case 148:
          offset = 51;
          break;
        case 149:
          offset = 55;
          break;
        case 150:
          offset = 181;
          break;
        case 151:
          offset = 145;
          break;
        case 152:
          offset = 1;
          break;
        case 153:
          offset = 228;
          break;
        case 154:
          offset = 88;
          break;
        case 155:
          offset = 220;
          break;
        case 156:
          offset = 136;
          break;
        case 157:
          offset = 22;
          break;
        case 158:
          offset = 237;
          break;
        case 159:
          offset = 73;
          break;
        case 160:
          offset = 252;
          break;
        case 161:
          offset = 197;
          break;
        case 162:
          offset = 168;
          break;
        case 163:
          offset = 245;
          break;
        case 164:
          offset = 132;
          break;
        case 165:
          offset = 112;
          break;
        case 166:
          offset = 158;
          break;
        case 167:
          offset = 154;
          break;
        case 168:
          offset = 249;
          break;
        case 169:
          offset = 231;
          break;
        case 170:
          offset = 91;
          break;
        case 171:
          offset = 43;
          break;
        case 172:
          offset = 247;
          break;
        case 173:
          offset = 16;
          break;
        case 174:
          offset = 107;
          break;
        case 175:
          offset = 200;
          break;
        case 176:
          offset = 60;
          break;
        case 177:
          offset = 242;
          break;
        case 178:
          offset = 36;
          break;
        case 179:
          offset = 45;
          break;
        case 180:
          offset = 118;
          break;
        case 181:
          offset = 62;
          break;
        case 182:
          offset = 75;
          break;
        case 183:
          offset = 208;
          break;
        case 184:
          offset = 218;
          break;
        case 185:
          offset = 70;
          break;
        case 186:
          offset = 14;
          break;
        case 187:
          offset = 206;
          break;
        case 188:
          offset = 224;
          break;
        case 189:
          offset = 159;
          break;
        case 190:
          offset = 216;
          break;
        case 191:
          offset = 119;
          break;
        case 192:
          offset = 198;
          break;
        case 193:
          offset = 64;
          break;
        case 194:
          offset = 204;
          break;
        case 195:
          offset = 76;
          break;
        case 196:
          offset = 195;
          break;
        case 197:
          offset = 104;
          break;
        case 198:
          offset = 236;
          break;
        case 199:
          offset = 18;
          break;
        case 200:
          offset = 120;
          break;
        case 201:
          offset = 196;
          break;
        case 202:
          offset = 189;
          break;
        case 203:
          offset = 156;
          break;
        case 204:
          offset = 139;
          break;
        case 205:
          offset = 160;
          break;
        case 206:
          offset = 38;
          break;
        case 207:
          offset = 213;
          break;
        case 208:
          offset = 87;
          break;
        case 209:
          offset = 217;
          break;
        case 210:
          offset = 29;
          break;
        case 211:
          offset = 31;
          break;
        case 212:
          offset = 225;
          break;
        case 213:
          offset = 248;
          break;
        case 214:
          offset = 50;
          break;
        case 215:
          offset = 244;
          break;
        case 216:
          offset = 239;
          break;
        case 217:
          offset = 5;
          break;
        case 218:
          offset = 254;
          break;
        case 219:
          offset = 111;
          break;
        case 220:
          offset = 250;
          break;
        case 221:
          offset = 230;
          break;
        case 222:
          offset = 165;
          break;
        case 223:
          offset = 174;
          break;
        case 224:
          offset = 59;
          break;
        case 225:
          offset = 232;
          break;
        case 226:
          offset = 10;
          break;
        case 227:
          offset = 251;
          break;
        case 228:
          offset = 157;
          break;
        case 229:
          offset = 177;
          break;
        case 230:
          offset = 171;
          break;
        case 231:
          offset = 205;
          break;
        case 232:
          offset = 97;
          break;
        case 233:
          offset = 215;
          break;
        case 234:
          offset = 179;
          break;
        case 235:
          offset = 253;
          break;
        case 236:
          offset = 6;
          break;
        case 237:
          offset = 79;
          break;
        case 238:
          offset = 133;
          break;
        case 239:
          offset = 121;
          break;
        case 240:
          offset = 48;
          break;
        case 241:
          offset = 71;
          break;
        case 242:
          offset = 49;
          break;
        case 243:
          offset = 190;
          break;
        case 244:
          offset = 155;
          break;
        case 245:
          offset = 211;
          break;
        case 246:
          offset = 30;
          break;
        case 247:
          offset = 40;
          break;
        case 248:
          offset = 41;
          break;
        case 249:
          offset = 47;
          break;
        case 250:
          offset = 125;
          break;
        case 251:
          offset = 167;
          break;
        case 252:
          offset = 229;
          break;
        case 253:
          offset = 135;
          break;
        case 254:
          offset = 7;
          break;
        default:
          offset = 92;
          break;
      }

      // The even-position key comes from the low byte of seed XOR key, the odd-position key from
      // the next byte, each reduced by the offset and wrapped into 0 to 255. For example, a byte
      // of 10 with an offset of 20 gives 10 minus 20 plus 256, which is 246.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each char is restored, its key is rotated right by three bits within a byte and
          // mixed with the restored char. For example, key 1 becomes 32 before the XOR. Each char
          // therefore depends on every earlier char of the same parity, so chars must be processed
          // in order.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interning lets the result compare equal by reference with identical string literals
      // elsewhere.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because of erasure the cast to T is not checked, so the original throwable is thrown as it
    // is. Callers write throw rethrow(t) only so the statement visibly ends the method; the method
    // never returns normally.
    throw (T) thrown;
  }

  // Builds the encoded string table from two length-prefixed data blocks.
  static {
    // The table holds at most seven entries, matching the size of decodedStrings.
    String[] decoded = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = 5;
    int position = -1;
    int keyBase = 3;

    while (true) {
      position++;
      // Each chunk starts one position after its length char. For example, a first chunk at 0 to 4
      // is followed by a length char at 5, and the next chunk starts at 6.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles with period seven, so positions 0, 7 and 14 of a chunk share one salt,
        // and it is combined with the block's keyBase.
        switch (index % 7) {
          case 0:
            salt = 94;
            break;
          case 1:
            salt = 71;
            break;
          case 2:
            salt = 34;
            break;
          case 3:
            salt = 1;
            break;
          case 4:
            salt = 95;
            break;
          case 5:
            salt = 42;
            break;
          default:
            salt = 119;
            break;
        }
        chars[index] = (char) (chars[index] ^ (keyBase ^ salt));
        index++;
      } while (index < chars.length);

      decoded[count++] = new String(chars).intern();
      // While data remains, the char just past the chunk gives the next chunk's length, and the
      // loop reads again.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // After the second block, whose keyBase is 94, the loop stops; after the first block, it
      // switches to the second.
      if (keyBase != 3) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = 23;
      position = -1;
      // The second block starts with a fixed 23-char chunk and its own keyBase, but appends to the
      // same table and counter.
      keyBase = 94;
    }

    encodedStrings = decoded;
    // The cache starts empty with the same length as the table, so the first decodeString call for
    // a slot fills it.
    decodedStrings = new String[7];
  }
}

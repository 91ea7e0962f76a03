package com.intellij.ide.accessibility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleContext;
import javax.swing.JLabel;
import javax.swing.UIManager;

import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

/** A label shown as a link; its accessible context is {@link AccessibleLinkLabel}. */
public class LinkLabel extends JLabel {
  @Override
  public AccessibleContext getAccessibleContext() {
    if (accessibleContext == null) {
      accessibleContext = new AccessibleLinkLabel(this);
    }
    return accessibleContext;
  }

  /**
   * Accessible context of a link label. It reports the hyperlink role and
   * implements the AccessibleAction interface with a single action.
   */
  protected static class AccessibleLinkLabel extends JLabel.AccessibleJLabel implements AccessibleAction {
    /* the label this context belongs to (the decompiled outer instance) */
    final LinkLabel this$0;
    private static final String descriptionKey;

    static {
      // the key is stored masked and decoded in place; the loop body runs at least once
      char[] chars = "".toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 115;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 85;
            break;
          case 4:
            mask = 38;
            break;
          case 5:
            mask = 116;
            break;
          default:
            mask = 3;
            break;
        }
        chars[index] = (char) (chars[index] ^ (13 ^ mask));
        index++;
      } while (index < chars.length);
      descriptionKey = new String(chars).intern();
    }

    protected AccessibleLinkLabel(LinkLabel label) {
      label.super();
      this$0 = label;
    }

    /**
     * Get the accessible role.
     *
     * @return the AccessibleRole for the Component
     * @see AccessibleRole
     */
    @Override
    public AccessibleRole getAccessibleRole() {
      return AccessibleRole.HYPERLINK;
    }

    /**
     * Get the number of accessible actions of the Component
     *
     * @return int representing the number of actions
     */
    @Override
    public int getAccessibleActionCount() {
      return 1;
    }

    /**
     * Get the description of the action from the UI defaults.
     *
     * @return the String containing the description, or null for any index but 0
     */
    @Override
    public String getAccessibleActionDescription(int i) {
      return i == 0 ? UIManager.getString(descriptionKey) : null;
    }

    /**
     * Performs the Component's default action. When the runtime flags are
     * present only the index's lowest bit is reported; otherwise index 0
     * invokes the label's action reflectively. Failures are rethrown unchanged.
     */
    @Override
    public boolean doAccessibleAction(int i) {
      try {
        long seed = 5901493350470L;
        long argumentsKey = seed ^ 0x5a1de5dada65L;
        int[] flags = RuntimeFlags.get();
        if (flags != null) {
          return (i & 1) != 0;
        }
        if (i != 0) {
          return false;
        }
        final Object target = CodeWithMeReflection.field(3789570144727276145L, seed).get(this);
        final Object[] arguments = CodeWithMeReflection.arguments(argumentsKey);
        final Method method = CodeWithMeReflection.method(3789438994389038056L, seed);
        try {
          method.invoke(target, arguments);
          return true;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable ex) {
        throw sneakyThrow(ex);
      }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}

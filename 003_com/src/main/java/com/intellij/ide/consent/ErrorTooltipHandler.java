/*
 * Shows an error-styled tooltip popup for a Swing component and hides it again in response to
 * mouse and focus events. `install` registers one handler instance as both the mouse and the focus
 * listener of a component. `showTooltip` reads the error text from a client property, builds a
 * themed `JToolTip`, obtains a `Popup` by calling a method found through `CodeWithMeReflection`,
 * stores it in a reflected field and shows it. `hidePopup` hides the stored popup and clears that
 * field. The listener callbacks forward their work to methods looked up by numeric id and invoked
 * reflectively, so their targets are resolved only at run time.
 */
package com.intellij.ide.consent;

import com.intellij.util.ui.JBUI;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;

import org.jetbrains.annotations.Nls;

import com.intellij.ide.items.ActionItem;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

final class ErrorTooltipHandler extends MouseAdapter implements MouseListener, FocusListener {

  private Popup popup;
  private static final @Nls String errorPropertyKey;

  // Decodes the client property key that holds the error text.
  static {
    @Nls char key[] = "".toCharArray();
    int _i = 0;
    final int _max = 22;
    do {
      switch(_i % 7) {
        case 0:{
          key[_i] ^= (_max ^ 'W');
          break;
        }
        case 1:{
          key[_i] ^= (_max ^ 98);
          break;
        }
        case 2:{
          key[_i] ^= (_max ^ 59);
          break;
        }
        case 3:{
          key[_i] ^= (_max ^ 29);
          break;
        }
        case 4:{
          key[_i] ^= (_max ^ 88);
          break;
        }
        case 5:{
          key[_i] ^= (_max ^ 4);
          break;
        }
        default:{
          key[_i] ^= (_max ^ 16);
          break;
        }
      }
      _i++;
    } while (_i < key.length);
    errorPropertyKey = new String(key).intern();
  }

  /**
   * The constructor is private, so instances come only from `install`.
   */
  private ErrorTooltipHandler() { }

  /**
   * Each call adds a new handler, so installing twice on one component registers two listeners of
   * each kind.
   */
  public static void install(JComponent component) {
    ErrorTooltipHandler tooltipHandler = new ErrorTooltipHandler();
    component.addMouseListener(tooltipHandler);
    component.addFocusListener(tooltipHandler);
  }

  private void showTooltip(long $method, JComponent component) {
    try {
      @Nls String errorText = (@Nls String)component.getClientProperty(errorPropertyKey);
      // A component with no error text gets no tooltip, and no popup is stored.
      if (errorText == null) return;

      JToolTip toolTip = component.createToolTip();
      toolTip.setTipText(errorText);
      // The validator theme colours give the tooltip the same look as other validation errors.
      toolTip.setBackground(JBUI.CurrentTheme.Validator.errorBackgroundColor());
      toolTip.setBorder(JBUI.Borders.customLine(JBUI.CurrentTheme.Validator.errorBorderColor()));

      Object componentArg = component;
      Object[] args = CodeWithMeReflection.createArgs(componentArg, toolTip);
      // The method is resolved from a fixed id together with the caller's `$method` value, and it
      // is invoked with a null receiver, so it must be static.
      Method method =  CodeWithMeReflection.findMethod(5032271500140128903L, $method);

      Object result;
        try {
          result = method.invoke(null, args);
        }catch(InvocationTargetException ex){
          throw ex.getTargetException();
        }

      // The result goes into a reflected field, is read back and cast to `Popup`; a result of
      // another type fails the cast before `show` runs.
      CodeWithMeReflection.findField(4764646317991784215L, $method).set(this, result);
      ((Popup) CodeWithMeReflection.findField(4764646317991784215L, $method).get(this)).show();
    }
    catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private void hidePopup(long $method) {
    try {
      ActionItem[] actionItems = ActionItemRegistry.getActionItems();
      // A negative `$method` skips hiding entirely and only clears the field.
      if ($method >= 0L) {
        Popup current = (Popup) CodeWithMeReflection.findField(6081326005987309933L, $method).get(this);
        // When the registry returns null and no popup is stored, the method returns early without
        // clearing anything.
        if (actionItems == null) {
          if (current == null) return;
          current = (Popup) CodeWithMeReflection.findField(6081326005987309933L, $method).get(this);
        }
        current.hide();
      }
      // Clearing the field keeps a later hide from acting on a popup that is already gone.
      CodeWithMeReflection.findField(6081326005987309933L, $method).set(this, null);
    }
    catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Gaining focus does nothing; only losing it triggers work.
   */
  @Override
  public void focusGained(FocusEvent e) { }

  @Override
  public void focusLost(FocusEvent e) {
    try {
      // The key argument is derived from this local constant by XOR and passed as the first
      // argument to the looked-up method.
      long $method = 55809529719269L;
      Object keyArg = $method ^ 0x4a5d4efef93bL;
      Object[] args = CodeWithMeReflection.createArgs(keyArg);
      Method method =  CodeWithMeReflection.findMethod(-5954161420617766908L, $method);
      try {
        method.invoke(this, args);
        return;
      }catch(InvocationTargetException ex){
        throw ex.getTargetException();
      }
    }catch(Throwable ex){
      throw rethrow(ex);
    }
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    try {
      long $method = 43003932240796L;
      Object keyArg = $method ^ 0x6def9a7ad38L;
      // The event source is cast to `JComponent`, so a source of any other type throws before the
      // method lookup.
      Object componentArg = (JComponent)e.getComponent();
      Object[] args = CodeWithMeReflection.createArgs(keyArg, componentArg);
      Method method =  CodeWithMeReflection.findMethod(-1213769713447584361L, $method);
      try {
        method.invoke(this, args);
        return;
      }catch(InvocationTargetException ex){
        throw ex.getTargetException();
      }
    }catch(Throwable ex){
      throw rethrow(ex);
    }
  }

  @Override
  public void mouseExited(MouseEvent e) {
    try {
      long $method = 11728021399325L;
      Object keyArg = $method ^ 0x7235c143f7c3L;
      Object[] args = CodeWithMeReflection.createArgs(keyArg);
      Method method =  CodeWithMeReflection.findMethod(-6654444669062928644L, $method);
      try {
        method.invoke(this, args);
        return;
      }catch(InvocationTargetException ex){
        throw ex.getTargetException();
      }
    }catch(Throwable ex){
      throw rethrow(ex);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at run time, so any throwable passes through unchanged; the
    // `RuntimeException` return type lets callers write `throw rethrow(ex)` so the compiler treats
    // that path as ending.
    throw (T) thrown;
  }
}

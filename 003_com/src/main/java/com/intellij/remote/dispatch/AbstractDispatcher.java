/*
 * Serves as a base for dispatchers that resolve a method and its arguments by reflection from a
 * numeric key, invoke it on the instance and return its boolean result. Labels default to null,
 * support defaults to false, and a static ActionItem array is shared by all instances.
 */
package com.intellij.remote.dispatch;

import com.intellij.ide.items.ActionItem;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.CodeWithMeReflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractDispatcher implements EnablementCheck {
  protected AbstractDispatcher(
    
    ) { }

  @Override
  @NlsContexts.Label
  @Nullable
  public String getLabel(
    long key
    ) {
    return null;
  }
  
  /**
   * Resolves the target method and its arguments from the key and invokes it on this instance.
   */
  public boolean dispatch(boolean flag, long key) {
    try {
      Object[] arguments = CodeWithMeReflection.loadArguments(key ^ 0x6f7024044afbL);
      Method method = CodeWithMeReflection.resolveMethod(-3601082413429766916L, key);
      try {
        return (Boolean) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the invoked method's own exception.
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      // Rethrows every failure unchecked and unwrapped, so dispatch declares no exceptions.
      throw sneakyThrow(undeclared);
    }
  }
  
  @Override
  public boolean isSupported(
    long key
    ) {
    return false;
  }
  
  
  
  public static void setHandlers(ActionItem[] handlers) {
    AbstractDispatcher.handlers = handlers;
  }
  
  public static ActionItem[] getHandlers() {
    return handlers;
  }
  
  // Rethrows any throwable unchecked, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  private static ActionItem[] handlers;
  
  static {
    // handlers is still null during class initialization, so this stores null.
    setHandlers(getHandlers() != null ? new ActionItem[1] : null);
  }
  
}

// Stand-in for the host platform: collection helpers.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.Collection;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> boolean all(Collection<? extends T> collection, Condition<? super T> condition) {
    for (T t : collection) {
      if (!condition.value(t)) return false;
    }
    return true;
  }
}

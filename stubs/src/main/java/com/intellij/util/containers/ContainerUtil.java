// Stand-in for the host platform: collection helpers.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> java.util.Set<T> createWeakSet() {
    return java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
  }

  public static <T> boolean all(Collection<? extends T> collection, Condition<? super T> condition) {
    for (T t : collection) {
      if (!condition.value(t)) return false;
    }
    return true;
  }

  public static <T> T find(Iterable<? extends T> iterable, Condition<? super T> condition) {
    for (T t : iterable) {
      if (condition.value(t)) return t;
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, Condition<? super T> condition) {
    return find(iterable, condition) != null;
  }

  /**
   * Takes a java.util.function.Function here, while the platform's mapping parameter is its own
   * com.intellij.util.Function.
   */
  public static <T, V> List<V> map(Iterable<? extends T> iterable, java.util.function.Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>();
    for (T t : iterable) {
      result.add(mapping.apply(t));
    }
    return result;
  }

  public static <T> List<T> filter(Collection<? extends T> collection, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : collection) {
      if (condition.value(t)) result.add(t);
    }
    return result;
  }
}

// Stand-in for the host platform: collection factories.
package com.intellij.util.containers;

import java.util.Set;
import java.util.TreeSet;

public final class CollectionFactory {
  private CollectionFactory() {
  }

  public static Set<String> createCaseInsensitiveStringSet() {
    return new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
  }
}

// Stand-in for the host platform: common predicates.
package com.intellij.openapi.util;

public final class Conditions {
  private Conditions() {
  }

  public static <T> Condition<T> alwaysFalse() {
    return t -> false;
  }
}

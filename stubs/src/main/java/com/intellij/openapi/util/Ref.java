// Stand-in for the host platform: a mutable holder of one value.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T value;

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}

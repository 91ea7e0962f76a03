package com.intellij.ide.about;

/** One value stored in a {@link ReflectiveModel} under a key (null is a value too). */
final class Holder<T> {
  final T value;

  Holder(T value) {
    this.value = value;
  }

  T get() {
    return value;
  }
}

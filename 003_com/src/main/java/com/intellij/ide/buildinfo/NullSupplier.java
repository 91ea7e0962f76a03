package com.intellij.ide.buildinfo;

import java.util.function.Supplier;

/** Supplies a session's initial licence result (which may be null). */
final class NullSupplier {
  private final Supplier<Object> supplier;

  NullSupplier(Supplier<Object> supplier) {
    this.supplier = supplier;
  }

  Object get() {
    return supplier.get();
  }
}

package com.jetbrains.crypto;

import java.util.function.Supplier;

/** A pool of up to {@code size} values, each made on first demand by the factory. */
public final class LazyValue<T> {
  private final int size;
  private final Supplier<? extends T> factory;

  public LazyValue(int size, long key, Supplier<? extends T> factory) {
    this.size = size;
    this.factory = factory;
  }
}

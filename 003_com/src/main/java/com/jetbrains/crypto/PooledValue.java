package com.jetbrains.crypto;

/** A value leased from a {@link LazyValue} pool. */
public final class PooledValue {
  private PooledValue() {
  }
}

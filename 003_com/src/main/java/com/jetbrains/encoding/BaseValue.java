package com.jetbrains.encoding;

/** Base of the encoded value types. */
public abstract class BaseValue {
  abstract boolean contentEquals(BaseValue value, long key);

  abstract BaseValue copyOf(long key);

  abstract BaseValue toMutable(long key);
}

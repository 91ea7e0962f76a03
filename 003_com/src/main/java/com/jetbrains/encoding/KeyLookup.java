package com.jetbrains.encoding;

/** The type descriptor of an encoded value class. */
public interface KeyLookup {
}

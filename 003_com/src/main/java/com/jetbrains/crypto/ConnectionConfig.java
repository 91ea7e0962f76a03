package com.jetbrains.crypto;

/** The account service's connection settings (addresses, transport); its members are reached by the reflection runtime. */
public interface ConnectionConfig {
}

package com.jetbrains.crypto;

import java.lang.reflect.Method;

/** One bean property of a class: its name, type and accessors. */
public final class PropertyInfo {
  private final String name;
  private final Class<?> type;
  private final Method readMethod;
  private final Method writeMethod;

  public PropertyInfo(String name, long key, Class<?> type, char keyPart, Method readMethod, Method writeMethod) {
    this.name = name;
    this.type = type;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
  }
}

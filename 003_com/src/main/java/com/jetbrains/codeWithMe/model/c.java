package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The obfuscated name of {@link CodeWithMeReflection}: {@code d} resolves a method, {@code c} a field, {@code a} packs arguments. */
public final class c extends CodeWithMeReflection {
  private c() {
  }

  public static Method d(long id, long key) { return method(id, key); }
  public static Object[] d() { return noArgs(); }
  public static Field c(long id, long key) { return field(id, key); }
  public static Object[] a(Object... args) { return args; }
}

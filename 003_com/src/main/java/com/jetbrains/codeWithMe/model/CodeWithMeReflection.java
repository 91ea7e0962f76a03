package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The obfuscator's reflection runtime under the name these callers use: it is {@link app.reflect.ReflectCache},
 * which resolves members from hidden numeric ids. Its key and string tables are hidden, so a lookup fails when
 * that runtime loads (cannot resolve); argument packing works.
 * The other names its callers use ({@link c}, {@link ReflectionHelper}, {@link ReflectiveAccess}, …) are this type.
 */
public class CodeWithMeReflection extends app.reflect.ReflectCache {
  protected CodeWithMeReflection() {
  }

  public static Method method(long id, long key) {
    return getMethodRef(id, key);
  }

  public static Field field(long id, long key) {
    return getFieldRef(id, key);
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Object[] noArgs() {
    return packArgs();
  }

  public static Method resolveMethod(long id, long key) { return method(id, key); }
  public static Method findMethod(long id, long key) { return method(id, key); }
  public static Method getMethod(long id, long key) { return method(id, key); }
  public static Method resolve(long id, long key) { return method(id, key); }
  public static Field findField(long id, long key) { return field(id, key); }
  public static Field getField(long id, long key) { return field(id, key); }
  public static Field resolveField(long id, long key) { return field(id, key); }
  public static Object[] arguments(Object... args) { return args; }
  public static Object[] toArgs(Object... args) { return args; }
  public static Object[] packArgs(Object... args) { return args; }
  public static Object[] packArguments(Object... args) { return args; }
  public static Object[] createArgs(Object... args) { return args; }
  public static Object[] loadArguments(Object... args) { return args; }
  public static Object[] invocationArgs(Object... args) { return args; }
  public static Object[] pack(Object... args) { return args; }
  public static Object[] noArguments() { return noArgs(); }
  public static Object[] emptyArgs() { return noArgs(); }
  public static Object[] emptyArguments() { return noArgs(); }
  public static Object[] defaultArguments() { return noArgs(); }
}

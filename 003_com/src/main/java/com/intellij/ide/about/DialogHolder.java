package com.intellij.ide.about;

import com.intellij.ide.accessibility.ComponentFactory;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** An observable key/value model: values by {@link Checks} key, listeners notified of changes, bindings between keys. */
public interface DialogHolder {
  ComponentFactory lookupSession(long key, char salt);

  Subscription addListener(Checks checks, long key, Consumer listener);

  Subscription bindPair(long key, Checks checks, char salt, Checks checks2, Consumer listener);

  void setValue(Checks checks, long key, Object value);

  Object getValue(Checks checks, long key);

  Subscription bindMapped(Checks out, long key, Checks in, char salt, Function mapper);

  Subscription bindCombined(Checks out, long key, Checks in1, Checks in2, BiFunction combiner, char salt);
}

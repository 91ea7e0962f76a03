package com.intellij.ide.about;

/** A listener registration on a {@link DialogHolder}; ending it removes the listener. */
@FunctionalInterface
public interface Subscription {
  void unsubscribe();
}

package com.intellij.ide.accessibility;

/** The kind of a session's component (which factory builds its view); compared by identity. */
public interface ComponentFactory {
  int ordinal();
}

package com.intellij.database.util;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The namespaces a script adds to and removes from the introspection scope.
 */
public final class IntrospectionScopeUpdater {
  private final List<ObjectPath> added = new ArrayList<>();
  private final List<ObjectPath> removed = new ArrayList<>();

  public void toAdd(@NotNull ObjectPath path) {
    added.add(path);
  }

  public void toRemove(@NotNull ObjectPath path) {
    removed.add(path);
  }

  @Override
  public String toString() {
    return "add " + added + ", remove " + removed;
  }
}

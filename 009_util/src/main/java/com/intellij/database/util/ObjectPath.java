package com.intellij.database.util;

import com.intellij.database.model.ObjectKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The path of a database object: its name and kind under the path of its parent.
 */
public final class ObjectPath {
  private final String name;
  private final ObjectKind kind;
  private final boolean quoted;
  private final String identity;
  private final ObjectPath parent;

  private ObjectPath(String name, ObjectKind kind, boolean quoted, String identity, ObjectPath parent) {
    this.name = name;
    this.kind = kind;
    this.quoted = quoted;
    this.identity = identity;
    this.parent = parent;
  }

  public static @NotNull ObjectPath create(@NotNull String name, @NotNull ObjectKind kind, boolean quoted,
                                           @Nullable String identity, @Nullable ObjectPath parent) {
    return new ObjectPath(name, kind, quoted, identity, parent);
  }

  /** The nearest path of the kind among this one (unless strict) and its parents. */
  public @Nullable ObjectPath findParent(@NotNull ObjectKind kind, boolean strict) {
    for (ObjectPath p = strict ? parent : this; p != null; p = p.parent) {
      if (p.kind == kind) return p;
    }
    return null;
  }

  @Override
  public String toString() {
    String text = quoted ? "\"" + name + "\"" : name;
    return (parent == null ? "" : parent + ".") + text;
  }
}

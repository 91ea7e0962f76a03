package com.intellij.database.util;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;

import org.jetbrains.annotations.Nullable;

public final class ObjectPaths {
  private ObjectPaths() {
  }

  /** The path of a model object, up to (not including) the model root. */
  public static @Nullable ObjectPath of(@Nullable DasObject o) {
    if (o == null || o.getKind() == ObjectKind.ROOT) return null;
    return ObjectPath.create(o.getName(), o.getKind(), false, null, of(o.getDasParent()));
  }
}

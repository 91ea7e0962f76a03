package com.intellij.database.util;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;

import org.jetbrains.annotations.NotNull;

public final class DasUtil {
  private DasUtil() {
  }

  /** The name of the schema holding the object, or "". */
  public static @NotNull String getSchema(@NotNull DasObject o) {
    return getParentName(o, ObjectKind.SCHEMA);
  }

  /** The name of the database holding the object, or "". */
  public static @NotNull String getCatalog(@NotNull DasObject o) {
    return getParentName(o, ObjectKind.DATABASE);
  }

  private static String getParentName(DasObject o, ObjectKind kind) {
    for (DasObject p = o.getDasParent(); p != null; p = p.getDasParent()) {
      if (p.getKind() == kind) return p.getName();
    }
    return "";
  }
}

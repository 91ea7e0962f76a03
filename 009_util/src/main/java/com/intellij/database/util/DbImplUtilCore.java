package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.model.ObjectKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;

public final class DbImplUtilCore {
  private DbImplUtilCore() {
  }

  /** Objects that hold rows of their own (views do not). */
  public static boolean isDataTable(@Nullable ObjectKind kind) {
    return kind == ObjectKind.TABLE;
  }

  /** The DBMS a driver id names, such as "postgresql" or "mysql.8"; unknown for other ids. */
  public static @NotNull Dbms getDbms(@Nullable DatabaseDriver driver) {
    if (driver == null) return Dbms.UNKNOWN;
    String id = driver.getId().toLowerCase(Locale.ROOT);
    for (Dbms dbms : Dbms.values()) {
      if (dbms != Dbms.UNKNOWN && (id.startsWith(dbms.name().toLowerCase(Locale.ROOT)) ||
                                   id.startsWith(dbms.getDisplayName().toLowerCase(Locale.ROOT).replace(" ", "")))) {
        return dbms;
      }
    }
    return Dbms.UNKNOWN;
  }
}

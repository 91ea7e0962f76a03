// Stands in for the host platform: file helpers.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtil {
  private FileUtil() {
  }

  /** Deletes a file or a directory tree; true when nothing is left. */
  public static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) delete(child);
    }
    return file.delete() || !file.exists();
  }
}

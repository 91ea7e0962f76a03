// Stand-in for the host platform: a kind of file, known by its extension.
package com.intellij.openapi.fileTypes;

public interface FileType {
  String getName();

  String getDefaultExtension();
}

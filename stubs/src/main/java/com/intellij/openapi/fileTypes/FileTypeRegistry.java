// Stand-in for the host platform: the registered file types, matched by file extension.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Matches only default extensions; an unmatched file gives null, unlike the platform, which
 * returns an unknown file type.
 */
public final class FileTypeRegistry {
  private static final FileTypeRegistry INSTANCE = new FileTypeRegistry();
  private final List<FileType> fileTypes = new CopyOnWriteArrayList<>();

  public static FileTypeRegistry getInstance() {
    return INSTANCE;
  }

  public void register(FileType type) {
    fileTypes.add(type);
  }

  public boolean isFileOfType(VirtualFile file, FileType type) {
    return getFileTypeByFile(file) == type;
  }

  public FileType findFileTypeByName(String name) {
    for (FileType type : fileTypes) {
      if (type.getName().equals(name)) return type;
    }
    return null;
  }

  public FileType getFileTypeByFile(VirtualFile file) {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    String extension = dot < 0 ? "" : name.substring(dot + 1);
    for (FileType type : fileTypes) {
      if (type.getDefaultExtension().equalsIgnoreCase(extension)) return type;
    }
    return null;
  }
}

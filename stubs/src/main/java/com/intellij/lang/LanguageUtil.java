// Stand-in for the host platform: language lookups for files.
package com.intellij.lang;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class LanguageUtil {
  private LanguageUtil() {
  }

  /** The language of the file's type; this stand-in has no per-project language substitution. */
  public static Language getLanguageForPsi(Project project, VirtualFile file) {
    FileType type = FileTypeRegistry.getInstance().getFileTypeByFile(file);
    return type instanceof LanguageFileType ? ((LanguageFileType)type).getLanguage() : null;
  }

  /** The file type of the language, or of its nearest base language that has one. */
  public static LanguageFileType getLanguageFileType(Language language) {
    for (Language l = language; l != null; l = l.getBaseLanguage()) {
      if (l.getAssociatedFileType() != null) return l.getAssociatedFileType();
    }
    return null;
  }
}

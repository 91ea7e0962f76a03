// Stand-in for the host platform: a file type holding one language; created types register themselves.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  private final Language language;

  protected LanguageFileType(Language language) {
    this.language = language;
    language.associate(this);
    FileTypeRegistry.getInstance().register(this);
  }

  public Language getLanguage() {
    return language;
  }
}

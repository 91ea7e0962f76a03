// Stand-in for the host platform: a language, optionally a dialect of a base language.
package com.intellij.lang;

import com.intellij.openapi.fileTypes.LanguageFileType;

public abstract class Language {
  private final String id;
  private final Language baseLanguage;
  LanguageFileType associatedFileType;

  protected Language(String id) {
    this(null, id);
  }

  protected Language(Language baseLanguage, String id) {
    this.baseLanguage = baseLanguage;
    this.id = id;
  }

  public String getID() {
    return id;
  }

  public Language getBaseLanguage() {
    return baseLanguage;
  }

  public LanguageFileType getAssociatedFileType() {
    return associatedFileType;
  }

  /** Called by a file type of this language when it is created. */
  public void associate(LanguageFileType fileType) {
    associatedFileType = fileType;
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}

// Stand-in for the host platform: highlighters registered per language (or a base language).
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Function;

public final class SyntaxHighlighterFactory {
  public static final LanguageExtension<Function<Language, SyntaxHighlighter>> LANGUAGE_FACTORY = new LanguageExtension<>(null);

  private SyntaxHighlighterFactory() {
  }

  public static SyntaxHighlighter getSyntaxHighlighter(Language language, Project project, VirtualFile file) {
    Function<Language, SyntaxHighlighter> factory = LANGUAGE_FACTORY.forLanguage(language);
    return factory == null ? null : factory.apply(language);
  }
}

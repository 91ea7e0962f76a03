// Stand-in for the host platform: highlighters registered per language (or a base language); other languages
// get a plain highlighter, which gives the whole text as one unstyled token.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.tree.IElementType;

import java.util.function.Function;

/**
 * Lookup ignores project and file, which the platform passes on to the language's factory; only
 * the language chooses the highlighter.
 */
public final class SyntaxHighlighterFactory {
  private static final IElementType TEXT = new IElementType("TEXT", null);
  private static final SyntaxHighlighter PLAIN = new SyntaxHighlighter() {
    @Override
    public Lexer getHighlightingLexer() {
      return new Lexer() {
        private CharSequence buffer;
        private boolean done;

        public void start(CharSequence buffer) { this.buffer = buffer; done = buffer.length() == 0; }
        public IElementType getTokenType() { return done ? null : TEXT; }
        public String getTokenText() { return buffer.toString(); }
        public void advance() { done = true; }
      };
    }

    @Override
    public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
      return new TextAttributesKey[0];
    }
  };
  public static final LanguageExtension<Function<Language, SyntaxHighlighter>> LANGUAGE_FACTORY = new LanguageExtension<>(l -> PLAIN);

  private SyntaxHighlighterFactory() {
  }

  public static SyntaxHighlighter getSyntaxHighlighter(Language language, Project project, VirtualFile file) {
    return LANGUAGE_FACTORY.forLanguage(language).apply(language);
  }
}

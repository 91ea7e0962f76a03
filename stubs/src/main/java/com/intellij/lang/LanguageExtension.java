// Stand-in for the host platform: a per-language extension point with a default implementation.
package com.intellij.lang;

import java.util.HashMap;
import java.util.Map;

public class LanguageExtension<T> {
  private final Map<Language, T> implementations = new HashMap<>();
  private final T defaultImplementation;

  public LanguageExtension(T defaultImplementation) {
    this.defaultImplementation = defaultImplementation;
  }

  public void addExplicitExtension(Language language, T implementation) {
    implementations.put(language, implementation);
  }

  /** The implementation for the language or its nearest base language, else the default. */
  public T forLanguage(Language language) {
    for (Language l = language; l != null; l = l.getBaseLanguage()) {
      T t = implementations.get(l);
      if (t != null) return t;
    }
    return defaultImplementation;
  }
}

package com.intellij.ide.about;

import java.util.concurrent.CompletionStage;

/** A dialog model of a whole dialog frame; its members are reached through the reflection runtime. */
public interface DialogFrame {
  CompletionStage<Void> closeAsync();

  CompletionStage<Void> loadSurvey();

  CompletionStage<Void> prepareSurvey();

  void openInBrowser(long key);
}

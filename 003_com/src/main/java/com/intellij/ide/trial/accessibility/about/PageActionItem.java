package com.intellij.ide.trial.accessibility.about;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A browser page given by its program and source address, with the task that loads its data. */
final class PageActionItem implements Page {
  final Supplier<CompletionStage<Void>> loadDataTask;
  final String program;
  final String src;

  PageActionItem(Supplier<CompletionStage<Void>> loadDataTask, String program, String src) {
    this.loadDataTask = loadDataTask;
    this.program = program;
    this.src = src;
  }
}

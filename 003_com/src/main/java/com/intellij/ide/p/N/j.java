package com.intellij.ide.p.N;

import java.util.function.Consumer;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
// A listener named by its text; each event goes to its consumer.
public class j {
  private final String text;
  private final Consumer<pg> consumer;

  public j(long key, String text, Consumer<pg> consumer) {
    this.text = text;
    this.consumer = consumer;
  }
}

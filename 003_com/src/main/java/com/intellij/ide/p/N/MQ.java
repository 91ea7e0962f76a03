package com.intellij.ide.p.N;

// Own type of the obfuscated licence core, written from its callers (only the members they use).
public class MQ {
  private final String content;

  public MQ(String content) {
    this.content = content;
  }
}

package com.intellij.ide.about;

/** A dialog model of the sharing settings; the session panel refreshes it; other members are reached through the reflection runtime. */
public interface LocalEndpoint {
  void refresh();
}

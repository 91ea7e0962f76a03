package com.intellij.ide.about;

import java.util.concurrent.CompletionStage;

/** A start-page step's action (a button); its title and description are reached through the reflection runtime. */
public interface ActionItem {
  CompletionStage execute();
}

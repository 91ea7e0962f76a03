package com.intellij.ide.accessibility;

import com.intellij.openapi.application.Application;

/** Called with the application once it is there. */
@FunctionalInterface
public interface AppCallback {
  void run(Application application);
}

package com.jetbrains.codeWithMe.model;

/** Another name of {@link CodeWithMeReflection} used by some callers. */
public final class MethodHost extends CodeWithMeReflection {
  private MethodHost() {
  }
}

package com.intellij.ide.licensing;

/** Where a licensing session reads the running build from. */
public interface BuildInfoSource {
  int getBuildNumber(long key);
}

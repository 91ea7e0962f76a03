package com.intellij.ide.buildinfo;

/** The account settings client's flow-flag holder: null unless set. */
public final class NameStore {
  private static String[] names;

  public static String[] getNames() {
    return names;
  }
}

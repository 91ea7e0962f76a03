// Stand-in for the host platform: string comparison helpers.
package com.intellij.openapi.util.text;

public final class StringUtilRt {
  private StringUtilRt() {
  }

  public static boolean equal(CharSequence s1, CharSequence s2, boolean caseSensitive) {
    if (s1 == s2) return true;
    if (s1 == null || s2 == null) return false;
    String a = s1.toString(), b = s2.toString();
    return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
  }

  public static boolean startsWithIgnoreCase(String str, String prefix) {
    return str.regionMatches(true, 0, prefix, 0, prefix.length());
  }
}

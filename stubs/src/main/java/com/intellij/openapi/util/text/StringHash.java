// Stands in for the host platform: a 64-bit string hash (FNV-1a over the chars).
package com.intellij.openapi.util.text;

public final class StringHash {
  private StringHash() {
  }

  public static long buz(String s) {
    long h = 0xcbf29ce484222325L;
    for (int i = 0; i < s.length(); i++) {
      h = (h ^ s.charAt(i)) * 0x100000001b3L;
    }
    return h;
  }
}

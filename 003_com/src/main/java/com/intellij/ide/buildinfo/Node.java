package com.intellij.ide.buildinfo;

/** The result of an account request: empty until a value or failure is set (members reached by the reflection runtime). */
public class Node {
  public static Node empty() {
    return new Node();
  }
}

// Stand-in for the host platform: a value made on demand.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}

package com.intellij.ide.licensing.buildinfo;

/** Tells whether a licence-server answer (or the error in its place) ends the retries. */
@FunctionalInterface
public interface ResponseFilter<T> {
  boolean test(T response, Throwable error);
}

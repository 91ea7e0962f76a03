package com.intellij.ide.licensing.buildinfo;

import java.util.Map;

/** Sends one licence-server request with the given parameters; retried tells a repeated attempt. */
@FunctionalInterface
public interface ResponseHandler<T> {
  T handle(Map<String, String> parameters, boolean retried) throws Throwable;
}

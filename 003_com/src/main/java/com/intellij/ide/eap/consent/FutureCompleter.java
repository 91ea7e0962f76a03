package com.intellij.ide.eap.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes the consent request's future with the value the consent owner reports. */
final class FutureCompleter implements Consumer<Object> {
  private final CompletableFuture<Object> future;

  FutureCompleter(CompletableFuture<Object> future, long key) {
    this.future = future;
  }

  @Override
  public void accept(Object value) {
    future.complete(value);
  }
}

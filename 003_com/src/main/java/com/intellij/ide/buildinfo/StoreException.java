package com.intellij.ide.buildinfo;

import com.intellij.ide.licensing.buildinfo.FailureInfo;

/** A licence answer could not be written to its store. */
final class StoreException extends FailureInfo {
  final AssetLoader store;

  StoreException(AssetLoader store, Throwable cause) {
    this.store = store;
    initCause(cause);
  }
}

package com.intellij.ide.buildinfo;

/** A pending answer of the account service; its members are reached through the reflection runtime. */
public interface RemoteFuture {
}

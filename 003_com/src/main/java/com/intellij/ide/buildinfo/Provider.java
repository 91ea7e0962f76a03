package com.intellij.ide.buildinfo;

/** A started account request: its result node and the running client (none when it failed to start). */
public final class Provider<T> {
  final Node node;
  final T client;

  Provider(long key, Node node, T client) {
    this.node = node;
    this.client = client;
  }
}

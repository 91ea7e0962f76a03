package com.intellij.ide.buildinfo;

/** Collects the arguments of a JSON document, one reader each, with the context reader for the rest. */
final class ArgArrayHandler implements JsonTarget {
  final ArgHandler[] argReaders;
  final ArgHandler contextReader;

  ArgArrayHandler(ArgHandler[] argReaders, long seed, ArgHandler contextReader, char seedTail) {
    this.argReaders = argReaders;
    this.contextReader = contextReader;
  }
}

package com.jetbrains.crypto;

/** Callback passed through when an object is written as XML. */
public interface Updater {
}

package com.intellij.ide.about;

/** A message a session model shows (merged: the newer one wins); members reached through the reflection runtime. */
public interface Message {
}

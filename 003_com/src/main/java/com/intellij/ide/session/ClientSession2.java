package com.intellij.ide.session;

/** A connected client's session, asked for its enablement checks; members reached through the reflection runtime. */
public interface ClientSession2 {
}

package com.intellij.ide.licensing;

/** Listens to a licensing session. */
public interface Listener {
}

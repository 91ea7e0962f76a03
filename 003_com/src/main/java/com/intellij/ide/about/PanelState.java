package com.intellij.ide.about;

/** The state of a client's panel, paired with its value when the entry is shown; members reached by the reflection runtime. */
public interface PanelState {
}

package com.intellij.ide.trial.accessibility.about;

/** A change of a trial page's state, heard by the dialog root; members reached through the reflection runtime. */
public interface StateChange {
}

package com.intellij.ide.trial.accessibility.about;

import com.intellij.ide.about.DialogHolder;

/** The first page of a trial dialog; members reached through the reflection runtime. */
public interface StartPage extends DialogHolder {
}

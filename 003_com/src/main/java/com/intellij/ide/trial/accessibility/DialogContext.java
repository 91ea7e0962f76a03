package com.intellij.ide.trial.accessibility;

/** The context a trial dialog's start page reports to its root; members reached through the reflection runtime. */
public interface DialogContext {
}

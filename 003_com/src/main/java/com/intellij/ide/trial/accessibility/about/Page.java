package com.intellij.ide.trial.accessibility.about;

/** A page shown in a trial dialog's browser view. */
public interface Page {
}

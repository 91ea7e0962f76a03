package com.intellij.ide.trial.events;

/** An event a trial dialog page raises (its values are reached by id); compared by identity. */
public interface DialogEvent {
}

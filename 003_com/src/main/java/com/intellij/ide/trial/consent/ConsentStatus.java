package com.intellij.ide.trial.consent;

/** The user's answer on a trial consent page (its values are reached by id); compared by identity. */
public interface ConsentStatus {
}

package com.intellij.ide.buildinfo;

import com.intellij.ide.license.Channel2;

/** The component that marks a trial: takes the ticket result, answers the licensed asset (members reached by id). */
public interface TrialPluginMarker extends Channel2 {
}

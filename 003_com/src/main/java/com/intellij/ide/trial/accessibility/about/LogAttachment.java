package com.intellij.ide.trial.accessibility.about;

/** An attachment to a logged trial-dialog error (none are made here). */
final class LogAttachment {
}

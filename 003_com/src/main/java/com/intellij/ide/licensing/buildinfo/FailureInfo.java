package com.intellij.ide.licensing.buildinfo;

/** A request the session could not send. */
public class FailureInfo extends Exception {
}

package com.intellij.ide.session;

/** The element type of the session bridge's flow-flag table. */
public class Marker {
}

package com.intellij.ide.license;

/** A component of a licensed product's session (the about box looks for its trial marker and client info among them). */
public interface Channel2 {
}

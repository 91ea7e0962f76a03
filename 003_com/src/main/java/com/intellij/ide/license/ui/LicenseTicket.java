package com.intellij.ide.license.ui;

/** The licence ticket the about box shows; its members are reached through the reflection runtime. */
public interface LicenseTicket {
}

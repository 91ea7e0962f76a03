package com.intellij.ide.consent;

/** What the consent owner currently shows (a sign-in view or a shared component), disposed when replaced. */
public interface FlagSource {
}

package com.intellij.ide.buildinfo;

/** The context the account settings are asked in (its values are reached by id). */
public interface ClientContext {
}

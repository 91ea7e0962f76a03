package com.intellij.ide.buildinfo;

/** What to do with a licence ticket's result (its values are reached by id). */
public interface ActionHandler {
}

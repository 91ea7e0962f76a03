package com.intellij.ide.about;

/** A dialog model of a start-page step; its members are reached through the reflection runtime. */
public interface StepEvent {
}

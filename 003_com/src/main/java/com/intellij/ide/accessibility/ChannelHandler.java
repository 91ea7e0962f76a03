package com.intellij.ide.accessibility;

/** The session channel the licence and session panels talk through; its members are reached through the reflection runtime. */
public interface ChannelHandler {
}

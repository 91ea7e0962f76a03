package com.intellij.ide.accessibility;

/** The session channel the licence and session panels talk through; its members are reached through the reflection runtime; it is the {@link ConnectionContext} the presenters are built on. */
public interface ChannelHandler extends ConnectionContext {
}

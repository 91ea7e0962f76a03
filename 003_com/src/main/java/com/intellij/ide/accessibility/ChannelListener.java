package com.intellij.ide.accessibility;

/** The panel that shows a presenter's state; its members are reached through the reflection runtime. */
public interface ChannelListener {
}

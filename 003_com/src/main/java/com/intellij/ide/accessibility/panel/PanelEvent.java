package com.intellij.ide.accessibility.panel;

/** An event of a client's panel, forwarded to the model that shows it. */
public interface PanelEvent {
}

package com.intellij.ide.buildinfo;

import com.intellij.ide.license.Channel2;

/** The licensed client's own component: its state and enablement check are reached through the reflection runtime. */
public interface ClientInfo extends Channel2 {
}

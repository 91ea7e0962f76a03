package com.intellij.ide.remote.model.props;

/** A dialog model of an icon button; its members are reached through the reflection runtime. */
public interface IconButton {
}

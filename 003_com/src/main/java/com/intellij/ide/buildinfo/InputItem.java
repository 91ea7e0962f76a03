package com.intellij.ide.buildinfo;

/** A settings update the account service sends; its members are reached through the reflection runtime. */
public interface InputItem {
}

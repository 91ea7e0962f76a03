package com.intellij.ide.buildinfo;

/** The visitor an asset entry's validator is applied with; its members are reached through the reflection runtime. */
public class Validator {
}

package com.intellij.ide.buildinfo;

/** The query for an asset's base label (a lost helper class); read through the reflection runtime. */
public class EmptyPayload {
}

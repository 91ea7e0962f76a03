package com.intellij.ide.platform.buildinfo;

/** The query for an asset's label qualifier (a lost helper class); read through the reflection runtime. */
public class QualifierRequest {
}

package com.intellij.ide.licensing;

/** The licensing data of a {@link LicensingState}; its members are reached through the reflection runtime. */
public class LicensingData {
}

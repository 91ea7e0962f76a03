package com.intellij.ide.license.buildinfo;

/** Where the account's licensed assets come from; its members are reached through the reflection runtime. */
public interface LicenseSource {
}

package com.intellij.ide.consent;

/** The owner of the consent and session panels: takes the user's choices; members reached through the reflection runtime. */
public interface ConsentOwner {
}

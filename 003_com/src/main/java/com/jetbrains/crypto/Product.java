package com.jetbrains.crypto;

/** A product the account service offers sign-in for; its members are reached through the reflection runtime. */
public interface Product {
}

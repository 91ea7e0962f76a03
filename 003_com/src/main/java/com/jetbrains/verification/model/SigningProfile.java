package com.jetbrains.verification.model;

/** The signature scheme a certificate path is checked with. */
public class SigningProfile {
}

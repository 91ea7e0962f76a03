package com.jetbrains.verification.model;

/** Outcome of a successful certificate path check. */
public class CertificateCheckResult {
}

package com.intellij.guard.checks.errors;

/** A failed integrity check. */
public class CheckException extends RuntimeException {
}

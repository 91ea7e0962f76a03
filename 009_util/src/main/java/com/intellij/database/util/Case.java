package com.intellij.database.util;

/**
 * Letter case of keywords or identifiers in generated SQL.
 */
public enum Case {
  UPPER, LOWER, MIXED
}

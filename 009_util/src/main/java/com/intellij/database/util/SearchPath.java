package com.intellij.database.util;

/**
 * The namespaces searched for unqualified names of a query; passed through to query evaluation.
 */
public final class SearchPath {
}

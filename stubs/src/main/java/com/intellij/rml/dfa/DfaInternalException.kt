// Stand-in for the host platform: the error the data-flow analysis raises on an internal inconsistency.
package com.intellij.rml.dfa

class DfaInternalException(message: String) : RuntimeException(message)

// Stand-in for the host platform: the data-flow IR (locations, expressions, statements, conditions).
package com.intellij.rml.dfa

class DfaInternalException(message: String) : RuntimeException(message)

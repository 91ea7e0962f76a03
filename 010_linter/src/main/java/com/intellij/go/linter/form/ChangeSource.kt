/*
 * Internal two-value enum, ROW or HEADER, visible only within this module.
 */
package com.intellij.go.linter.form

internal enum class ChangeSource {
    ROW,
    HEADER
}

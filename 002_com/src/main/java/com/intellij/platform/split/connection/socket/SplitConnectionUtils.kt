/*
 * Declares a public singleton object that has no members.
 */
package com.intellij.platform.split.connection.socket

object SplitConnectionUtils {
}

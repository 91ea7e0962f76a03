/*
 * Declares an internal singleton object with no members or state.
 */
package com.intellij.platform.split.connection.socket

internal object SocketDefaults {
}

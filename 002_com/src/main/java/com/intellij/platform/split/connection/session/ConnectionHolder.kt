/*
 * Wraps one TransportInfo as a ConnectionProvider, exposing it as a read-only property.
 */
package com.intellij.platform.split.connection.session

import com.intellij.platform.split.connection.session.start.TransportInfo

class ConnectionHolder(val connection: TransportInfo) : ConnectionProvider

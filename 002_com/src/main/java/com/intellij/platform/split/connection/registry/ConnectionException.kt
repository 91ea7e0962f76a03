/*
 * Exception for connection failures, including a received value of an unexpected type.
 */
package com.intellij.platform.split.connection.registry

class ConnectionException(message: String? = null) : Exception(message) {
  /**
   * A null actual value appears as "null" in the message.
   */
  constructor(expected: Class<*>, actual: Any?) : this("Expected ${expected.simpleName}, got $actual")
}

/*
 * Reports the client's build version from its package manifest.
 */
package com.jetbrains.thinclient.connection

/** The running client's build. */
object ClientInfo {
  /**
   * Throws when the package or its implementation version is absent.
   */
  fun version(): String = ClientInfo::class.java.`package`?.implementationVersion
                          ?: throw IllegalStateException("the client's build version is not known")
}

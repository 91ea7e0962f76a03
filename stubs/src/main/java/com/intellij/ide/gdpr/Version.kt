// Stand-in for the host platform: a document (agreement) version.
package com.intellij.ide.gdpr

class Version(val major: Int, val minor: Int) {
  val isUnknown: Boolean get() = major < 0
  override fun toString(): String = "$major.$minor"

  companion object {
    @JvmField val UNKNOWN = Version(-1, -1)
  }
}

// Stand-in for the host platform: a document (agreement) version.
package com.intellij.ide.gdpr

class Version(val major: Int, val minor: Int) {
  override fun toString(): String = "$major.$minor"
}

// Stands in for the host platform: accepted end-user agreement versions and their texts, kept in memory.
package com.intellij.ide.gdpr

object EndUserAgreement {
  private val accepted = HashMap<String, Version>()
  private val contents = HashMap<String, String>()

  @JvmStatic fun getAcceptedVersion(id: String): Version = synchronized(this) { accepted[id] ?: Version.UNKNOWN }
  @JvmStatic fun updateContent(id: String, content: String) { synchronized(this) { contents[id] = content } }
}

// Stands in for the host platform: a data-sharing consent and whether the user accepted it.
package com.intellij.ide.gdpr

class Consent(val id: String, val version: Version, val name: String, val text: String, val isAccepted: Boolean)

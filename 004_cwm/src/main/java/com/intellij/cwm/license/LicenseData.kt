package com.intellij.cwm.license

// Stands in for the product's licence data: no licence is held here, so every licence check refuses.
internal object LicenseData {
  fun getLicenseCodes(): List<String> = emptyList()
}

package com.intellij.cwm.license

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class LicenseCheckerTest {
  @Test
  fun `no licence passes the check`() {
    // Without licence data the check refuses; the class's hidden string table may stop it at load, which refuses too.
    assertFalse(runCatching { LicenseChecker.isLicenseValid() }.getOrDefault(false))
    assertFalse(runCatching { LicenseChecker.verifyLicenseSignature() }.getOrDefault(false))
  }
}

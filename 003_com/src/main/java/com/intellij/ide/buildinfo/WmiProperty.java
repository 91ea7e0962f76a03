package com.intellij.ide.buildinfo;

/** The WMI properties the machine fingerprint reads (serial number and UUID). */
enum WmiProperty {
  SerialNumber, UUID
}

// Stands in for the host platform: a licence server refusal or failure.
package com.jetbrains.licensing.remote;

public class LicenseServerException extends Exception {
  public LicenseServerException(String message) {
    super(message);
  }
}

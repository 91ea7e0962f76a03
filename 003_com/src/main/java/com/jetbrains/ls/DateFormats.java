/*
 * Builds a formatter for second-precision timestamps with a numeric zone offset.
 */
package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Date format of licence-server messages. */
public final class DateFormats {
  private DateFormats() {
  }

  public static DateFormat getFormat() {
    // SimpleDateFormat holds mutable state, so each call gives the caller its own instance.
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
  }
}

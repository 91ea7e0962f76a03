/*
 * Declares a single conversion from a millisecond count to a Date.
 */
package com.intellij.remote.dispatch;

import java.util.Date;

public interface DateProvider {
  Date MILLIS_TO_DATE(long millis);
}

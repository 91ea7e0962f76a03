// Stands in for the host platform: a build number "CODE-BRANCH.BUILD[.FIX]" (product code optional).
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String productCode;
  private final String number;

  private BuildNumber(String productCode, String number) {
    this.productCode = productCode;
    this.number = number;
  }

  /**
   * Keeps the part after the first dash unparsed, while the platform splits it into numbers.
   */
  public static BuildNumber fromString(String text) {
    int dash = text.indexOf('-');
    return dash < 0 ? new BuildNumber("", text) : new BuildNumber(text.substring(0, dash), text.substring(dash + 1));
  }

  public String getProductCode() {
    return productCode;
  }

  public String asStringWithoutProductCodeAndSnapshot() {
    return number.endsWith(".SNAPSHOT") ? number.substring(0, number.length() - ".SNAPSHOT".length()) : number;
  }
}

/*
 * Holds ten final fields describing the running build, all set once by the single constructor
 * without checks, so null strings are kept as given.
 */
package com.intellij.ide.buildinfo;

/** The running build as the licence server is told about it. */
public class BuildInfo {
  private final String version;
  private final long majorReleaseDateInMillis;
  private final String productCode;
  private final String productDescription;
  private final long productStage;
  private final int majorVersion;
  private final String buildDate;
  private final String copyright;
  /**
   * A single char, so only one UTF-16 unit is kept.
   */
  private final char buildId;
  private final String baseJdkVersion;

  public BuildInfo(String version, long majorReleaseDateInMillis, String productCode, String productDescription, long productStage,
                   int majorVersion, String buildDate, String copyright, char buildId, String baseJdkVersion) {
    this.version = version;
    this.majorReleaseDateInMillis = majorReleaseDateInMillis;
    this.productCode = productCode;
    this.productDescription = productDescription;
    this.productStage = productStage;
    this.majorVersion = majorVersion;
    this.buildDate = buildDate;
    this.copyright = copyright;
    this.buildId = buildId;
    this.baseJdkVersion = baseJdkVersion;
  }
}

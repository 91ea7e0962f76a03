// Stands in for the host platform: the product's names (the running build's version name).
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return ApplicationInfo.getInstance().getVersionName();
  }
}

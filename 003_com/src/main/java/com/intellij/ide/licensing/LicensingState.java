package com.intellij.ide.licensing;

/** The licensing state the agreement updater reads its licensing data from; also the process-wide toggle it flips. */
public class LicensingState {
  private static volatile boolean toggled;

  public static boolean isToggled() {
    return toggled;
  }

  public static void setToggled(boolean value) {
    toggled = value;
  }
}

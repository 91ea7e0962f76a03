// Stands in for the host platform: the A/B experiment option that shows the trial survey (off unless the
// system property "ide.trial.survey.enabled" is true; no experiment service here).
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  private ShowTrialSurveyOption() {
  }

  public static boolean isTrialSurveyEnabled() {
    return Boolean.getBoolean("ide.trial.survey.enabled");
  }
}

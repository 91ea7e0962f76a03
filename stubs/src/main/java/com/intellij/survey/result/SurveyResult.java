// Stands in for the host platform: the result of a feedback survey (opaque to the callers here).
package com.intellij.survey.result;

public interface SurveyResult {
}

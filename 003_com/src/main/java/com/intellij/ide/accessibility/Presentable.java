package com.intellij.ide.accessibility;

/** Something shown with links to its primary and secondary pages. */
public interface Presentable {
  String getPrimaryUrl();

  String getSecondaryUrl();
}

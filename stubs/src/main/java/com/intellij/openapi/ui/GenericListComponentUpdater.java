// Stand-in for the host platform: replaces the items of a popup's list while it is shown.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}

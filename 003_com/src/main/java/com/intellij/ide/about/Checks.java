package com.intellij.ide.about;

import com.intellij.ide.items.ActionItem;

/** A model key ({@link DialogHolder} values are stored under it); statically the flow-flag holder: null unless set. */
public class Checks<T> {
  private static ActionItem[] items;

  public static ActionItem[] flags() {
    return items;
  }

  public static ActionItem[] items() {
    return items;
  }

  public static ActionItem[] getItems() {
    return items;
  }

  public static void setItems(ActionItem[] value) {
    items = value;
  }

  public static ActionItem[] actionItems() {
    return items;
  }
}

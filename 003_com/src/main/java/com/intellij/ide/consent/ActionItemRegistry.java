package com.intellij.ide.consent;

import com.intellij.ide.items.ActionItem;

/** The obfuscator's flow flag read by guarded branches: null unless items are set. */
final class ActionItemRegistry {
  private static ActionItem[] actionItems;

  private ActionItemRegistry() {
  }

  static ActionItem[] getActionItems() {
    return actionItems;
  }
}

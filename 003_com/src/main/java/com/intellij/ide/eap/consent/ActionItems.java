package com.intellij.ide.eap.consent;

import com.intellij.ide.items.ActionItem;

/** The obfuscator's flow flag read by guarded branches: null unless items are set. */
final class ActionItems {
  private static ActionItem[] actionItems;

  private ActionItems() {
  }

  static ActionItem[] actionItems() {
    return actionItems;
  }
}

package com.intellij.ide.session.accessibility.about;

import com.intellij.ide.items.ActionItem;

/** The obfuscator's flow flag read by guarded branches: null unless items are set. */
final class FlowGuard {
  private static ActionItem[] state;

  private FlowGuard() {
  }

  static ActionItem[] state() {
    return state;
  }
}

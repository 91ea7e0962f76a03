package com.intellij.ide.accessibility;

import com.intellij.AbstractBundle;

/** The subscription panel's texts (messages/SubscriptionBundle); the key parameters are the obfuscator's. */
final class SubscriptionBundle {
  private static final AbstractBundle BUNDLE = new AbstractBundle("messages.SubscriptionBundle");

  private SubscriptionBundle() {
  }

  static String message(long key, String messageKey, char keyPart, Object[] params) {
    return BUNDLE.getMessage(messageKey, params);
  }
}

package com.intellij.ide.about;

/** A per-client model that is activated when it is looked up and can be listened to. */
public interface ActiveDialogHolder extends DialogHolder {
}

// Stands in for the host platform: tells the settings-sync side that account settings changed (called by id here).
package com.intellij.ide.cloud;

public interface SettingsNotifier {
}

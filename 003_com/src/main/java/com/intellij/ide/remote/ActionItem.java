package com.intellij.ide.remote;

/** The element type of the remote proxies' flow-flag table. */
public class ActionItem {
}

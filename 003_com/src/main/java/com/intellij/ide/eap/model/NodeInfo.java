package com.intellij.ide.eap.model;

/** The EAP consent details of an account-settings answer; its members are reached through the reflection runtime. */
public class NodeInfo {
}

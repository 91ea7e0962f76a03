package com.intellij.ide.remote;

/** A client entry of the remote item list; its members are reached through the reflection runtime. */
public class ClientId2 {
}

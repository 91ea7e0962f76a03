package com.intellij.ide.licensing;

/** The licence server answered with an error. */
public class ServerException extends Exception {
}

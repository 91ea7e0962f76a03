package com.intellij.ide.about;

/** The about box cannot build its licence model (no trial marker or client info). */
public class ModelException extends Exception {
  public ModelException(String message, long key, char salt) {
    super(message);
  }
}

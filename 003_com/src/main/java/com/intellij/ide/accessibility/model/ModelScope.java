package com.intellij.ide.accessibility.model;

import com.intellij.ide.accessibility.ComponentFactory;

/** The scope a session model is made for; it is the component kind the model's base takes. */
public interface ModelScope extends ComponentFactory {
}

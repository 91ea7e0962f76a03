// Stands in for the host platform: a message dialog with named buttons; it answers the chosen button's text (null when none is chosen, as in a headless run).
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public final class MessageDialogBuilder {
  private MessageDialogBuilder() {
  }

  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(Project project, Component parent) {
      if (GraphicsEnvironment.isHeadless()) {
        System.err.println("[" + title + "] " + message + " (no answer)");
        return null;
      }
      int chosen = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[buttons.length - 1]);
      return chosen < 0 ? null : buttons[chosen];
    }
  }
}

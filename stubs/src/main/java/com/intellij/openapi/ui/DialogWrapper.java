// Stands in for the host platform: a modal dialog with a center panel and a button row; in a headless run it has no window and is cancelled when shown.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

/**
 * init assembles the content pane from a border, the center panel and a button row; closing
 * records the exit code that getExitCode returns.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog window = GraphicsEnvironment.isHeadless() ? null : new JDialog((Frame) null, true);
  private final JRootPane rootPane = window != null ? window.getRootPane() : new JRootPane();
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final Action okAction = new DialogAction("OK", OK_EXIT_CODE);
  private final Action cancelAction = new DialogAction("Cancel", CANCEL_EXIT_CODE);
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper() {
    this(true);
  }

  /**
   * canBeParent is ignored here; the platform uses it to decide whether the dialog may parent
   * other windows.
   */
  protected DialogWrapper(boolean canBeParent) {
  }

  protected abstract JComponent createCenterPanel();

  protected void init() {
    Border border = createContentPaneBorder();
    if (border != null) contentPanel.setBorder(border);
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    contentPanel.add(createSouthPanel(), BorderLayout.SOUTH);
    rootPane.setContentPane(contentPanel);
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  /**
   * The buttons are fixed to OK and Cancel here, while the platform builds them from createActions
   * and createLeftSideActions.
   */
  protected JComponent createSouthPanel() {
    List<JButton> right = new ArrayList<>();
    for (Action action : new Action[]{okAction, cancelAction}) {
      right.add(buttons.computeIfAbsent(action, JButton::new));
    }
    return createSouthPanel(List.of(), right, false);
  }

  /**
   * addHelpToRightSide is ignored here.
   */
  protected JPanel createSouthPanel(List<? extends JButton> leftSideButtons, List<? extends JButton> rightSideButtons,
                                    boolean addHelpToRightSide) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel();
    leftSideButtons.forEach(left::add);
    JPanel right = new JPanel();
    rightSideButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  public void show() {
    if (window == null) {
      close(CANCEL_EXIT_CODE);
      return;
    }
    if (!window.isDisplayable()) window.pack();
    window.setVisible(true);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    if (window != null) window.dispose();
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public int getExitCode() {
    return exitCode;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected JButton getButton(Action action) {
    return buttons.get(action);
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  public void setTitle(String title) {
    if (window != null) window.setTitle(title);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return rootPane;
  }

  public Window getWindow() {
    return window;
  }

  public void pack() {
    if (window != null) window.pack();
  }

  public Dimension getSize() {
    return window != null ? window.getSize() : rootPane.getSize();
  }

  public Dimension getPreferredSize() {
    return window != null ? window.getPreferredSize() : rootPane.getPreferredSize();
  }

  public void setSize(int width, int height) {
    if (window != null) window.setSize(width, height);
    else rootPane.setSize(width, height);
  }

  public void setModal(boolean modal) {
    if (window != null) window.setModal(modal);
  }

  public void setResizable(boolean resizable) {
    if (window != null) window.setResizable(resizable);
  }

  private final class DialogAction extends AbstractAction {
    private final int exitCode;

    DialogAction(String name, int exitCode) {
      super(name);
      this.exitCode = exitCode;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      if (exitCode == OK_EXIT_CODE) doOKAction();
      else doCancelAction();
    }
  }
}

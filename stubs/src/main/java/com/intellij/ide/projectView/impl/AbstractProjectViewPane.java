// Stand-in for the host platform: a pane of the project view, showing a tree.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;
  private final List<TreePath> expandedPaths = new ArrayList<>();

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  /** A pane that selects asynchronously. */
  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }

  public abstract String getId();
  public abstract int getWeight();
  public abstract String getTitle();
  public abstract Icon getIcon();
  public abstract JComponent createComponent();
  public abstract Object createSelectInTarget();
  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);
  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public JTree getTree() { return myTree; }

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return true; }
  public boolean supportsFlattenModules() { return true; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return true; }
  public boolean supportsShowLibraryContents() { return true; }
  public boolean supportsShowModules() { return true; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  public ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus) {
    select(element, file, requestFocus);
    return ActionCallback.DONE;
  }

  /**
   * Empty in this stub; the platform's pane registers its tree as a drag source and drop target
   * here.
   */
  protected void enableDnD() { }

  public void uiDataSnapshot(DataSink sink) {
    // Only the project is given in this stub; the platform's pane also gives the selected
    // elements, their files and its IDE view.
    sink.set(CommonDataKeys.PROJECT, myProject);
  }

  /** The user objects of the selected rows (the rows themselves where they are no DefaultMutableTreeNode). */
  public Object[] getSelectedUserObjects() {
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    List<Object> result = new ArrayList<>();
    for (TreePath path : paths) {
      Object last = path.getLastPathComponent();
      result.add(last instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)last).getUserObject() : last);
    }
    return result.toArray();
  }

  protected <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    List<T> result = new ArrayList<>();
    for (Object o : getSelectedUserObjects()) {
      if (nodeClass.isInstance(o)) result.add(nodeClass.cast(o));
    }
    return result;
  }

  public void saveExpandedPaths() {
    expandedPaths.clear();
    if (myTree == null) return;
    Enumeration<TreePath> expanded = myTree.getExpandedDescendants(new TreePath(myTree.getModel().getRoot()));
    while (expanded != null && expanded.hasMoreElements()) expandedPaths.add(expanded.nextElement());
  }

  public void restoreExpandedPaths() {
    if (myTree == null) return;
    for (TreePath path : expandedPaths) myTree.expandPath(path);
  }

  @Override
  public void dispose() {
    myTree = null;
  }
}

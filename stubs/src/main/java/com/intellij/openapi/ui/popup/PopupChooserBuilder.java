// Stand-in for the host platform: records a chooser popup's settings and builds a popup around the chooser
// component; choosing an item (chooseSelected) runs the chosen callbacks and closes it.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

/**
 * Records the chooser's settings and, in createPopup, lays the chooser component out in a panel.
 * Many setters here ignore their argument and return the builder unchanged, while the platform's
 * builder applies them to the popup it shows.
 */
public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private String title;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemSelectedCallback;
  private Function<? super T, String> itemsNamer;
  private Computable<Boolean> cancelCallback;
  private JComponent southComponent;
  private JComponent eastComponent;
  private String adText;
  private int visibleRowCount = 15;
  private boolean autoselectOnMouseMove = true;
  private boolean autoPackHeightOnFiltering = true;
  private final List<JBPopupListener> listeners = new ArrayList<>();

  public PopupChooserBuilder(JList<T> list) { chooserComponent = list; }
  public PopupChooserBuilder(JTable table) { chooserComponent = table; }
  public PopupChooserBuilder(JTree tree) { chooserComponent = tree; }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }
  public String getTitle() { return title; }
  @Override public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { itemChosenCallback = callback; return this; }
  @Override public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) { itemsChosenCallback = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { itemChosenRunnable = runnable; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { southComponent = cmp; return this; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { eastComponent = cmp; return this; }
  /**
   * This and the other setters whose body only returns this drop their setting, such as pinning,
   * focus, resizing, moving, minimum size and extra keystrokes, while the platform applies them to
   * the popup.
   */
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { return this; }
  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { return this; }
  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { return this; }
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) { return this; }
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { cancelCallback = callback; return this; }
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { return this; }
  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { if (listener != null) listeners.add(listener); return this; }
  @SuppressWarnings("unchecked")
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { itemsNamer = (Function<? super T, String>)(Function<?, String>)namer; return this; }
  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { itemsNamer = namer; return this; }
  public Function<? super T, String> getItemsNamer() { return itemsNamer; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { return this; }
  @Override public IPopupChooserBuilder<T> setSelectionMode(int selection) { return this; }
  @Override public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    if (chooserComponent instanceof JList) ((JList<?>)chooserComponent).setSelectedValue(preselection, shouldScroll);
    return this;
  }
  @Override public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { itemSelectedCallback = c; return this; }
  @Override public IPopupChooserBuilder<T> setFont(Font f) { chooserComponent.setFont(f); return this; }
  @SuppressWarnings("unchecked")
  @Override public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    if (chooserComponent instanceof JList) ((JList<T>)chooserComponent).setCellRenderer(renderer);
    return this;
  }
  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }
  @Override public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { return this; }
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { adText = ad; return this; }
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; return this; }
  @Override public IPopupChooserBuilder<T> setAccessibleName(String title) { chooserComponent.getAccessibleContext().setAccessibleName(title); return this; }
  public int getVisibleRowCount() { return visibleRowCount; }
  @Override public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { return this; }
  public JComponent getChooserComponent() { return chooserComponent; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { return this; }
  public JComponent getPreferableFocusComponent() { return chooserComponent; }
  public void addCenterComponentToContentPane(JPanel contentPane, JComponent component) { contentPane.add(component, BorderLayout.CENTER); }
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { autoselectOnMouseMove = doAutoSelect; return this; }
  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { return this; }
  @Override public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { return this; }
  @Override public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }
  public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }

  /**
   * The title and ad text are kept but never placed in the content, unlike the platform's popup,
   * which shows them around the chooser.
   */
  @Override
  public JBPopup createPopup() {
    JPanel content = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(content, chooserComponent);
    if (southComponent != null) content.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) content.add(eastComponent, BorderLayout.EAST);
    return new ChooserPopup(content);
  }

  /** The popup built by this builder: shows the content, runs the chosen callbacks, closes once. */
  public class ChooserPopup implements JBPopup {
    private final JComponent content;
    private boolean visible;
    private boolean disposed;

    ChooserPopup(JComponent content) { this.content = content; }

    @Override public JComponent getContent() { return content; }
    /**
     * Only fires beforeShown and marks the popup visible, with no window opened, whereas the
     * platform shows the popup on screen.
     */
    @Override public void showInFocusCenter() { for (JBPopupListener l : listeners) l.beforeShown(this); visible = true; }
    @Override public boolean isVisible() { return visible; }
    @Override public boolean isDisposed() { return disposed; }
    @Override public void cancel() {
      if (disposed || (cancelCallback != null && !cancelCallback.compute())) return;
      close(false);
    }

    /** Chooses the selected items of a list chooser, as Enter would. */
    @SuppressWarnings("unchecked")
    public void chooseSelected() {
      if (!(chooserComponent instanceof JList)) return;
      List<T> selected = ((JList<T>)chooserComponent).getSelectedValuesList();
      if (itemChosenRunnable != null) itemChosenRunnable.run();
      if (itemChosenCallback != null) for (T item : selected) itemChosenCallback.consume(item);
      if (itemsChosenCallback != null) itemsChosenCallback.consume(new LinkedHashSet<>(selected));
      close(true);
    }

    private void close(boolean ok) {
      visible = false;
      disposed = true;
      for (JBPopupListener l : listeners) l.onClosed(this, ok);
    }
  }
}

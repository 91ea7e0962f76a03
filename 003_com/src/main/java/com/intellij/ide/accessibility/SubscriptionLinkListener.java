/*
 * Shows or hides a link on each activated hyperlink, keeping the expanded state in a shared
 * AtomicBoolean.
 */
package com.intellij.ide.accessibility;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** A click on the tips text's link shows or hides the external-service link below it. */
final class SubscriptionLinkListener implements HyperlinkListener {
  private final JComponent panel;
  private final AtomicBoolean expanded;
  private final JComponent link;

  SubscriptionLinkListener(JComponent panel, AtomicBoolean expanded, JComponent link) {
    this.panel = panel;
    this.expanded = expanded;
    this.link = link;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover enter and exit events are ignored.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    // Flipped before reading, so false becomes true and the link shows.
    expanded.set(!expanded.get());
    link.setVisible(expanded.get());
    // Revalidation lets the layout open or close the link's space.
    panel.revalidate();
  }
}

/*
 * Carries an ItemContext along with a standard Swing hyperlink event, so listeners can read it
 * through getContext. viewOf maps an event source to a GraphView.
 */
package app.layout2;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * A HyperlinkEvent subclass that additionally holds an ItemContext.
 */
public class ContextHyperlinkEvent extends HyperlinkEvent {

  private final ItemContext context;

  //
  // Constructor
  // ===================================

  public ContextHyperlinkEvent(Object source,
                               HyperlinkEvent.EventType type,
                               URL u,
                               String desc,
                               Element element,
                               ItemContext context) {
    super(source, type, u, desc, element);
    this.context = context;
  }

  //
  // Getter/Setter/Manager methods
  // ===============================

  public ItemContext getContext() {
    return context;
  }

  /**
   * Delegates entirely to GraphView.findView and uses no state of any event instance.
   */
  public static GraphView viewOf(Object eventSource) {
    return GraphView.findView(eventSource);
  }
}

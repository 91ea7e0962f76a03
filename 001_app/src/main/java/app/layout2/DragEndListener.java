package app.layout2;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Handles the completion of drag operations by cleaning up state. This
 * implementation clears the controller's active drag reference when the drag
 * completes.
 *
 * It only clears state that belongs to this specific drag session.
 */
class DragEndListener extends DragSourceAdapter {
  /**
   * Kept to compare by identity when the drag ends.
   */
  private final DragSession session;
  private final DragController dragController;

  /**
   * Creates a new drop listener for the specified drag session.
   *
   * @param controller The drag controller to clean up
   * @param activeDrag The specific drag session to monitor
   */
  DragEndListener(DragController controller, DragSession activeDrag) {
    this.dragController = controller;
    this.session = activeDrag;
  }

  /**
   * Called when the drag operation ends.
   *
   * If this listener belongs to the controller's current drag session, the
   * controller's active drag reference is cleared; otherwise the event is
   * ignored.
   *
   * @param e The drop event details
   */
  public void dragDropEnd(DragSourceDropEvent e) {
    // Clean up references to this drag session
    if (DragController.getActiveDrag(dragController) == this.session) {
      // Only the matching session is cleared, so a drag that ends after a newer one has started
      // leaves the newer active drag in place.
      DragController.setActiveDrag(dragController, null);
      DragController.setActiveDrag(dragController, null);
    }
  }
}

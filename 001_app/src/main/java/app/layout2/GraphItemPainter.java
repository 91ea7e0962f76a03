package app.layout2;

import java.awt.Graphics2D;

/**
 * Interface for painters that paint for a DragSession
 * onto a graphics context.
 */
public interface GraphItemPainter {

  /**
   * Called with the drag session whose state is painted.
   */
  void paint(DragSession session, Graphics2D graphics);
}

package app.layout2;

import java.awt.Graphics2D;

/**
 * Draws nothing, so it can be used wherever a HotSpotPainter is required but no hot spots should
 * appear.
 */
class EmptyHotSpotPainter implements HotSpotPainter
{
  /**
   * Paints no hot spots.
   *
   * @param item the GraphItem.
   * @param g2d the Graphics2D.
   */
  public void paintHotSpots(GraphItem item, Graphics2D g2d)
  {
  }
}

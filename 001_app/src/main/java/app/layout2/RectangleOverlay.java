/*
 * Paints a translucent gray filled rectangle whose bounds come from setRect; hit tests and integer
 * bounds use the same rectangle.
 */
package app.layout2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A translucent gray rectangle overlay.
 */
class RectangleOverlay implements Overlay
{
  /** Boundary Rectangle. */
  private Rectangle2D.Double bounds;
  private Color fillColor;

  private RectangleOverlay()
  {
    bounds = new Rectangle2D.Double();
    // Alpha 100 of 255 keeps the fill see-through.
    fillColor = new Color(100, 100, 100, 100);
  }

  public void setRect(double x, double y, double w, double h)
  {
    bounds.setRect(x, y, w, h);
  }

  /**
   * Paint the Overlay.
   */
  public void paint(Graphics2D g2d)
  {
    Color oldColor = g2d.getColor();
    g2d.setColor(fillColor);
    g2d.fill(bounds);
    // Restores the caller's color so later painting is not gray.
    g2d.setColor(oldColor);
  }

  /**
   * Does the bounding rect contain the point?
   */
  public boolean contains(double x, double y)
  {
    return bounds.contains(x, y);
  }

  public Rectangle getBounds()
  {
    // Widens to the smallest enclosing integer rectangle.
    return bounds.getBounds();
  }

}

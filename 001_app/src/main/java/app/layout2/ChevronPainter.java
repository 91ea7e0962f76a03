/*
 * Paints two mirrored quadratic curves, built once in the constructor, with a dedicated stroke,
 * then restores the caller's stroke.
 */
package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

class ChevronPainter implements Overlay {
   GeneralPath upperPath = new GeneralPath(1, 3);
   GeneralPath lowerPath;

   ChevronPainter() {
      this.lowerPath = new GeneralPath(1, 3);
      // Both curves run from x -11 to -1, one above and one below the axis. Each end crosses the
      // axis by 0.25, so the two tips overlap near (-1, 0).
      this.upperPath.moveTo(-11.0F, -5.0F);
      this.upperPath.quadTo(-4.0F, -5.0F, -1.0F, 0.25F);
      this.lowerPath.moveTo(-11.0F, 5.0F);
      this.lowerPath.quadTo(-4.0F, 5.0F, -1.0F, -0.25F);
   }

   public Rectangle getBounds() {
      return null;
   }

   public void paint(Graphics2D graphics) {
      // Saving and restoring the stroke keeps this overlay from changing the stroke that later
      // painting on the same graphics sees.
      Stroke oldStroke = graphics.getStroke();
      graphics.setStroke(Strokes.CHEVRON);
      graphics.draw(this.upperPath);
      graphics.draw(this.lowerPath);
      graphics.setStroke(oldStroke);
   }
}

/*
 * Graph layer overlay that paints the selected node, then the selected edge over it, and reports
 * the layer bounds as its own.
 */
package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class CompositeLayer extends GraphLayer implements Overlay {
   public void paint(Graphics2D graphics) {
      createNodePainter(this.getSelectedNode()).paint(graphics);
      createEdgePainter(this.getSelectedEdge()).paint(graphics);
   }

   public Rectangle getBounds() {
      return this.getLayerBounds();
   }
}

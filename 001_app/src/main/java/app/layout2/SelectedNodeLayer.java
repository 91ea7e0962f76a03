/*
 * Overlay that paints the selected node's painter only when a node is selected, and reports the
 * layer bounds as its own.
 */
package app.layout2;

import M.reflect.Entry;
import java.awt.Graphics2D;
import java.awt.Rectangle;

final class SelectedNodeLayer extends GraphLayer implements Overlay {
   public void paint(Graphics2D graphics) {
      Entry selected = this.getSelectedNode();
      if (selected != null) {
         createNodePainter(selected).paint(graphics);
      }

   }

   public Rectangle getBounds() {
      return this.getLayerBounds();
   }
}

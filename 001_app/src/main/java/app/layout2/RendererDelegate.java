/*
 * Adapts the canvas painter callbacks to the owning renderer's drawNode and drawEdge, ignoring the
 * index argument. The package constructor drops its marker and delegates to the private one.
 */
package app.layout2;

import java.awt.Graphics2D;

final class RendererDelegate implements CanvasPainter {
   private final GraphRenderer owner;

   private RendererDelegate(GraphRenderer owner) {
      this.owner = owner;
   }

   public void paintNode(Graphics2D graphics, int index, DragSession session) {
      this.owner.drawNode(graphics, session);
   }

   public void paintEdge(Graphics2D graphics, int index, GraphItem item) {
      this.owner.drawEdge(graphics, item);
   }

   RendererDelegate(GraphRenderer owner, AccessMarker marker) {
      this(owner);
   }
}

/*
 * Paints a DragSession with preview mode forced on, restores the session's previous preview flag
 * afterwards, and reports the session's bounds.
 */
package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class GraphRenderer implements GraphicsPainter {
    
    private final Rectangle bounds;
    private final DragSession graph;
    
    GraphRenderer(final DragSession graph) {
        this.graph = graph;
        bounds = new Rectangle();
    }
    
    /**
     * Same save, force and restore sequence as paint, but draws through paintSloppy.
     */
    public void paintGraphics(final Graphics2D g) {
        final boolean isPreview = graph.isPreview();
        graph.setPreview(true);
        graph.paintSloppy(g);
        graph.setPreview(isPreview);
    }
    
    public void paint(final Graphics2D g) {
        final boolean isPreview = graph.isPreview();
        graph.setPreview(true);
        graph.paint(g);
        graph.setPreview(isPreview);
    }
    
    /**
     * Returns one shared Rectangle that is refilled on each call. Width and height are reset to -1
     * before updateBounds runs.
     */
    public Rectangle getBounds() {
        bounds.width = -1;
        bounds.height = -1;
        graph.updateBounds(bounds);
        return bounds;
    }
    
}

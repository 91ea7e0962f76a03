package app.layout2;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Shows the item being dragged: a small editor of its own, painted over the view. */
class PreviewLayer implements Overlay {
    final GraphEditor editor = new GraphEditor();

    PreviewLayer(DropTargetHandler handler) {}

    public void paint(Graphics2D g) { GraphView.paintGraph(g, editor); }

    public Rectangle getBounds() { return editor.getBoundingBox(); }
}

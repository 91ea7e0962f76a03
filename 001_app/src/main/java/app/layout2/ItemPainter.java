package app.layout2;

import app.reflect.NodeCursor;

import java.awt.Graphics2D;

/** Paints the items of a graph one by one, in graph order; subclasses paint each. */
public abstract class ItemPainter {
    public void paint(Graphics2D g, GraphEditor graph) {
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            GraphItem item = graph.getItem(c.node());
            if (item.isVisible()) paintItem(g, item);
        }
    }

    protected abstract void paintItem(Graphics2D g, GraphItem item);

    protected abstract void paintSession(Graphics2D g, DragSession session);
}

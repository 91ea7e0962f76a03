package app.graphio;

import app.layout2.GraphEditor;
import app.reflect.PaintOrder;

/** Records the order in which a graph paints its items (for writing it out). */
public class PaintOrderWriter {
    public PaintOrder record(GraphEditor graph) {
        PaintOrder order = new PaintOrder();
        new OrderAdapter(this, order).paint(null, graph);
        return order;
    }
}

package app.layout;

import M.geom.Position;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ItemList;
import app.reflect.ListCell;
import app.reflect.NodeCursor;

/**
 * Transforms a layout graph in place: mode 1 mirrors it at the y axis, mode 2 swaps x and y.
 * Both are their own inverse, so restore applies the same transform again. Mode 2 followed by
 * mode 1 turns the graph by 90 degrees.
 */
class GraphTransformer {
    private final byte mode;

    GraphTransformer(byte mode) {
        this.mode = mode;
    }

    void apply(LayoutGraph graph) {
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            NodeLayout layout = graph.getNodeLayout(cursor.node());
            if (mode == 2) {
                layout.setLocation(layout.getY(), layout.getX());
                layout.setSize(layout.getHeight(), layout.getWidth());
            } else {
                layout.setLocation(-(layout.getX() + layout.getWidth()), layout.getY());
            }
        }
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            Edge edge = cursor.edge();
            graph.setSourcePoint(edge, transform(graph.getSourcePoint(edge)));
            graph.setTargetPoint(edge, transform(graph.getTargetPoint(edge)));
            ItemList bends = new ItemList();
            for (ListCell cell = graph.getBendPoints(edge).firstCell(); cell != null; cell = cell.next()) {
                bends.add(transform((Position) cell.getInfo()));
            }
            graph.setBendPoints(edge, bends);
        }
    }

    void restore(LayoutGraph graph) {
        apply(graph);
    }

    private Position transform(Position p) {
        return mode == 2 ? new Position(p.y, p.x) : new Position(-p.x, p.y);
    }
}

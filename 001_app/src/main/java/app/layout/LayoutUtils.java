/*
 * Writes geometry from a StyleSource into a layout graph, overwriting node boxes, edge end offsets
 * and bends.
 */
package app.layout;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ItemList;
import app.reflect.Node;
import app.reflect.NodeCursor;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Writes the node boxes and edge routes of the source into the graph. */
    public static void install(LayoutGraph graph, StyleSource source) {
        // Walks the graph's own nodes and edges. The source must supply a box and a route for each
        // one, or the null result fails on its first getter, while extra items in the source are
        // ignored.
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            Node node = cursor.node();
            NodeStyle box = source.getNodeStyle(node);
            NodeLayout layout = graph.getNodeLayout(node);
            layout.setLocation(box.getX(), box.getY());
            layout.setSize(box.getWidth(), box.getHeight());
        }
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            Edge edge = cursor.edge();
            LabelStyle route = source.getLabelStyle(edge);
            graph.setSourcePoint(edge, route.getSourcePoint());
            graph.setTargetPoint(edge, route.getTargetPoint());
            ItemList bends = new ItemList();
            for (int i = 0; i < route.pointCount(); i++) {
                bends.add(route.getPoint(i));
            }
            // setBendPoints clears the old bends before adding these.
            graph.setBendPoints(edge, bends);
        }
    }
}

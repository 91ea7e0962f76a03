/*
 * Shifts node boxes by an offset, changing only their corners. End points follow because they are
 * centre offsets, while absolute bends stay where they are.
 */
package app.layout;

import app.reflect.Node;
import app.reflect.NodeCursor;

/** Moves node boxes by an offset. */
public final class NodeMover {
    private NodeMover() {}

    public static void moveNode(LayoutGraph graph, Node n, double dx, double dy) {
        NodeLayout l = graph.getNodeLayout(n);
        l.setLocation(l.getX() + dx, l.getY() + dy);
    }

    public static void moveNodes(LayoutGraph graph, NodeCursor nodes, double dx, double dy) {
        // Advances the given cursor until it is exhausted.
        for (; nodes.ok(); nodes.next()) moveNode(graph, nodes.node(), dx, dy);
    }
}

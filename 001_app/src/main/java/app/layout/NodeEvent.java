package app.layout;

import app.reflect.ItemList;
import app.reflect.Node;

/**
 * The left (opening) or right (closing) side of a node in the lane sweep.
 */
class NodeEvent extends SweepEvent {
    final Node node;
    final boolean opening;

    NodeEvent(Node node, double position, boolean opening) {
        super(position);
        this.node = node;
        this.opening = opening;
    }

    double getEnd() {
        if (!opening) {
            return position;
        }
        NodeLayout layout = ((LayoutGraph) node.getGraph()).getNodeLayout(node);
        return layout.getX() + layout.getWidth();
    }

    int rank() {
        return opening ? 1 : 3;
    }

    /** An opening node joins the lane: it is listed there and the lane bounds grow over it. */
    void process(ItemList active, ItemList crossing, Lane lane, EdgePointEvent[][] edgePoints, Lane[] nodeLanes) {
        if (!opening) {
            return;
        }
        lane.nodes.add(node);
        nodeLanes[node.index()] = lane;
        NodeLayout layout = ((LayoutGraph) node.getGraph()).getNodeLayout(node);
        app.geom.RectangleUtil.union(lane.bounds,
                new java.awt.geom.Rectangle2D.Double(layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight()), lane.bounds);
    }
}

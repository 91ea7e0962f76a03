package app.layout;

import java.awt.Rectangle;

/**
 * The geometry of a laid out graph: a box per node, a route per edge, the label boxes of nodes
 * and edges, and the bounds of it all.
 */
public interface StyleSource {
    NodeStyle getNodeStyle(Object node);

    /** The route of an edge. */
    LabelStyle getLabelStyle(Object edge);

    /** The label boxes of a node. */
    EdgeStyle[] getEdgeStyles(Object node);

    /** The label boxes of an edge. */
    PortStyle[] getPortStyles(Object edge);

    Rectangle getBounds();
}

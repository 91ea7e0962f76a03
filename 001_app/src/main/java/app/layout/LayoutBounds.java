/*
 * Takes a snapshot of a layout graph's geometry. The constructor copies each node box into a new
 * Box and each edge route into a new Route, both held in maps keyed by the graph's node and edge
 * objects, and stores the graph's bounding box. The StyleSource and LayoutModel accessors only
 * read these maps, and neither view carries any labels.
 */
package app.layout;

import M.geom.Position;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * A copy of the geometry of a layout graph at one moment, such as the result of a layout run.
 */
public class LayoutBounds implements StyleSource, LayoutModel {
    private final Map nodes = new HashMap();
    private final Map edges = new HashMap();
    private final Rectangle bounds;

    public LayoutBounds(LayoutGraph graph) {
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            NodeLayout layout = graph.getNodeLayout(cursor.node());
            // A fresh box, so later moves or resizes of the graph's node do not show up in the
            // snapshot.
            NodeLayout copy = new LayoutGraph.Box();
            copy.setLocation(layout.getX(), layout.getY());
            copy.setSize(layout.getWidth(), layout.getHeight());
            nodes.put(cursor.node(), copy);
        }
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            EdgeLayout copy = new LayoutGraph.Route();
            EdgeLayout route = graph.getEdgeLayout(cursor.edge());
            // The end points are stored as the same Position references the graph's route holds,
            // but the bends are rebuilt from their coordinates.
            copy.setSourcePoint(route.getSourcePoint());
            copy.setTargetPoint(route.getTargetPoint());
            for (int i = 0; i < route.pointCount(); i++) {
                copy.addPoint(route.getPoint(i).x, route.getPoint(i).y);
            }
            edges.put(cursor.edge(), copy);
        }
        bounds = graph.getBoundingBox();
    }

    public NodeStyle getNodeStyle(Object node) {
        // A node that was not in the graph at construction time gives null.
        return (NodeStyle) nodes.get(node);
    }

    public LabelStyle getLabelStyle(Object edge) {
        return (LabelStyle) edges.get(edge);
    }

    public EdgeStyle[] getEdgeStyles(Object node) {
        return new EdgeStyle[0];
    }

    public PortStyle[] getPortStyles(Object edge) {
        return new PortStyle[0];
    }

    public NodeBox boxOf(Node node) {
        return (NodeBox) nodes.get(node);
    }

    public LabelBox[] labelsOf(Node node) {
        return new LabelBox[0];
    }

    public EdgeRoute[] routesOf(Edge edge) {
        return new EdgeRoute[0];
    }

    public EdgeShape shapeOf(Edge edge) {
        return (EdgeShape) edges.get(edge);
    }

    public Rectangle getBounds() {
        // Returns a new Rectangle, so a caller that changes it does not alter the stored bounds.
        return new Rectangle(bounds);
    }
}

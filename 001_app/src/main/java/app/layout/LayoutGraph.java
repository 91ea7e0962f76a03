/*
 * Keeps a box per node and a route per edge in two maps, filled lazily with defaults on first
 * access. Edge end points are stored as offsets from their node's centre, while bends are
 * absolute. The Abs and path methods add the current centres to turn the offsets into absolute
 * points. The graph serves as its own StyleSource by handing out these same layout objects.
 */
package app.layout;

import M.geom.Position;
import app.reflect.CellList;
import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.ItemList;
import app.reflect.Node;
import app.reflect.NodeCursor;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A graph whose nodes have boxes and whose edges have routes. */
public class LayoutGraph extends Graph implements StyleSource {
    /** Opaque control-flow flag of the obfuscated layouters; 0 is their ordinary path. */
    public static int flowFlag;

    /**
     * The getters below create a default entry for any node or edge they are asked about, so a
     * lookup never returns null.
     */
    private final Map<Node, NodeLayout> nodeLayouts = new HashMap<>();
    private final Map<Edge, EdgeLayout> edgeLayouts = new HashMap<>();

    public NodeLayout getNodeLayout(Node n) { return nodeLayouts.computeIfAbsent(n, k -> new Box()); }

    public EdgeLayout getEdgeLayout(Edge e) { return edgeLayouts.computeIfAbsent(e, k -> new Route()); }

    /**
     * Centre from the upper-left corner, e.g. x 10 and width 30 give 25.
     */
    public double getCenterX(Node n) { NodeLayout l = getNodeLayout(n); return l.getX() + l.getWidth() / 2; }

    public double getCenterY(Node n) { NodeLayout l = getNodeLayout(n); return l.getY() + l.getHeight() / 2; }

    public Position getCenter(Node n) { return new Position(getCenterX(n), getCenterY(n)); }

    /**
     * Keeps the size and moves only the corner. For example, centre (100,50) with a 30x30 box sets
     * the location to (85,35).
     */
    public void setCenter(Node n, double x, double y) {
        NodeLayout l = getNodeLayout(n);
        l.setLocation(x - l.getWidth() / 2, y - l.getHeight() / 2);
    }

    public void setLocation(Node n, double x, double y) { getNodeLayout(n).setLocation(x, y); }

    public Position getLocation(Node n) { NodeLayout l = getNodeLayout(n); return new Position(l.getX(), l.getY()); }

    public void setSize(Node n, double w, double h) { getNodeLayout(n).setSize(w, h); }

    public Position getSourcePoint(Edge e) { return getEdgeLayout(e).getSourcePoint(); }

    public Position getTargetPoint(Edge e) { return getEdgeLayout(e).getTargetPoint(); }

    public void setSourcePoint(Edge e, Position p) { getEdgeLayout(e).setSourcePoint(p); }

    public void setTargetPoint(Edge e, Position p) { getEdgeLayout(e).setTargetPoint(p); }

    /**
     * Adds the stored offset to the source node's current centre. For example, centre (25,25) and
     * offset (15,0) give (40,25).
     */
    public Position getSourcePointAbs(Edge e) {
        Position p = getSourcePoint(e);
        return new Position(getCenterX(e.source()) + p.x, getCenterY(e.source()) + p.y);
    }

    public Position getTargetPointAbs(Edge e) {
        Position p = getTargetPoint(e);
        return new Position(getCenterX(e.target()) + p.x, getCenterY(e.target()) + p.y);
    }

    /** The bends of e as a list of {@link Position}s. */
    public ItemList getBendPoints(Edge e) {
        EdgeLayout l = getEdgeLayout(e);
        // A new list on every call, so editing it does not change the route until it is passed to
        // setBendPoints.
        ItemList points = new ItemList();
        for (int i = 0; i < l.pointCount(); i++) points.add(l.getPoint(i));
        return points;
    }

    public CellList getPointList(Edge e) { return new CellList(getBendPoints(e).cursor()); }

    public void setBendPoints(Edge e, ItemList points) {
        EdgeLayout l = getEdgeLayout(e);
        // Replaces the bends entirely. addPoint stores new Position objects built from the
        // coordinates, not the list's own objects.
        l.clearPoints();
        for (Cursor c = points.cursor(); c.ok(); c.next()) {
            Position p = (Position) c.current();
            l.addPoint(p.x, p.y);
        }
    }

    public void setPoints(Edge e, ItemList points) { setBendPoints(e, points); }

    /** Absolute source point, bends, absolute target point. */
    public ItemList getPath(Edge e) {
        // The bends come first. Then the source is inserted at index 0 and the target is appended,
        // so a bendless edge yields exactly two points.
        ItemList path = getBendPoints(e);
        path.add(0, getSourcePointAbs(e));
        path.add(getTargetPointAbs(e));
        return path;
    }

    /** Reverses e and its route. */
    public void reverseEdge(Edge e) {
        // The source offset and the reversed bends are read before super.reverseEdge swaps the
        // edge's ends. Swapping the two offsets afterwards keeps each offset paired with the node
        // it was measured from.
        EdgeLayout l = getEdgeLayout(e);
        Position s = l.getSourcePoint();
        ItemList bends = getBendPoints(e);
        bends.reverse();
        super.reverseEdge(e);
        l.setSourcePoint(l.getTargetPoint());
        l.setTargetPoint(s);
        setBendPoints(e, bends);
    }

    /**
     * The cast throws ClassCastException for anything that is not a Node, and a missing box is
     * created.
     */
    public NodeStyle getNodeStyle(Object node) { return getNodeLayout((Node) node); }

    public LabelStyle getLabelStyle(Object edge) { return getEdgeLayout((Edge) edge); }

    /** Layout graphs carry no labels. */
    public EdgeStyle[] getEdgeStyles(Object node) { return new EdgeStyle[0]; }

    public PortStyle[] getPortStyles(Object edge) { return new PortStyle[0]; }

    public Rectangle getBounds() { return getBoundingBox(); }

    /** Smallest rectangle holding all node boxes and bends; empty graph gives (0,0,-1,-1). */
    public Rectangle getBoundingBox() {
        // Starting at the opposite extremes lets the first box or bend set all four values. x0 >
        // x1 holds only when nothing was seen.
        double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            NodeLayout l = getNodeLayout(c.node());
            x0 = Math.min(x0, l.getX());
            y0 = Math.min(y0, l.getY());
            x1 = Math.max(x1, l.getX() + l.getWidth());
            y1 = Math.max(y1, l.getY() + l.getHeight());
        }
        // Only bends count here, since edge end points are offsets and are left out.
        for (app.reflect.EdgeCursor c = edges(); c.ok(); c.next()) {
            EdgeLayout l = getEdgeLayout(c.edge());
            for (int i = 0; i < l.pointCount(); i++) {
                Position p = l.getPoint(i);
                x0 = Math.min(x0, p.x);
                y0 = Math.min(y0, p.y);
                x1 = Math.max(x1, p.x);
                y1 = Math.max(y1, p.y);
            }
        }
        if (x0 > x1) return new Rectangle(0, 0, -1, -1);
        // Rounds outward to whole pixels. For example, x0 = 0.5 and x1 = 10.2 give x 0 and width
        // 11.
        int x = (int) Math.floor(x0), y = (int) Math.floor(y0);
        return new Rectangle(x, y, (int) Math.ceil(x1) - x, (int) Math.ceil(y1) - y);
    }

    /** Plain node box. */
    public static class Box implements NodeLayout {
        /**
         * New boxes sit at (0,0) with a 30 by 30 size until set.
         */
        double x, y, width = 30, height = 30;

        public double getX() { return x; }

        public double getY() { return y; }

        public double getWidth() { return width; }

        public double getHeight() { return height; }

        public void setLocation(double x, double y) { this.x = x; this.y = y; }

        public void setSize(double width, double height) { this.width = width; this.height = height; }
    }

    /** Plain edge route. */
    public static class Route implements EdgeLayout {
        /**
         * The end points are offsets from the node centres, and a new route starts with no bends.
         */
        Position source = Position.ORIGIN, target = Position.ORIGIN;
        final List<Position> bends = new ArrayList<>();

        public Position getSourcePoint() { return source; }

        public Position getTargetPoint() { return target; }

        public void setSourcePoint(Position p) { source = p; }

        public void setTargetPoint(Position p) { target = p; }

        public int pointCount() { return bends.size(); }

        public Position getPoint(int index) { return bends.get(index); }

        public void clearPoints() { bends.clear(); }

        public void addPoint(double x, double y) { bends.add(new Position(x, y)); }
    }
}

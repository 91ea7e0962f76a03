package app.layout2;

import app.layout.LayoutGraph;
import app.reflect.Edge;

/** Visual state of one edge in a {@link GraphEditor}: its route and mark. */
public class EdgeRealizer extends LayoutGraph.Route {
    GraphEditor editor;
    Edge edge;
    byte mark;
    boolean selected;

    public Edge getEdge() { return edge; }

    public GraphEditor getGraph() { return editor; }

    public GraphItem getSourceRealizer() { return editor.getItem(edge.source()); }

    public GraphItem getTargetRealizer() { return editor.getItem(edge.target()); }

    /** Adds the bends of the route to r. */
    public void unionBounds(java.awt.geom.Rectangle2D r) {
        for (int i = 0; i < pointCount(); i++) r.add(getPoint(i).x, getPoint(i).y);
    }

    /** Adds the bends to r. */
    public void unionBounds(java.awt.Rectangle r) {
        for (int i = 0; i < pointCount(); i++) r.add(getPoint(i).x, getPoint(i).y);
    }

    public void addBend(double x, double y) { addPoint(x, y); }

    public byte getMark() { return mark; }

    public void setMark(byte mark) { this.mark = mark; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}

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

    public byte getMark() { return mark; }

    public void setMark(byte mark) { this.mark = mark; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}

package app.layout2;

import app.reflect.Edge;

/** An edge as event context. */
public class EdgeContext implements ItemContext {
    private final Edge edge;

    public EdgeContext(Edge edge) { this.edge = edge; }

    public Edge getEdge() { return edge; }
}

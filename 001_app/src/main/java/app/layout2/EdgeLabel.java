package app.layout2;

/** A label of an edge. */
class EdgeLabel implements M.graph.GraphObject {
    private final EdgeRealizer owner;

    EdgeLabel(EdgeRealizer owner) { this.owner = owner; }

    EdgeRealizer getOwner() { return owner; }
}

package app.layout2;

import app.reflect.Node;

/** A node as event context. */
public class NodeContext implements ItemContext {
    private final Node node;

    public NodeContext(Node node) { this.node = node; }

    public Node getNode() { return node; }
}

/*
 * Node that links to a GraphItem, creates children through the GraphEditor, and shows the item's
 * label as its text.
 */
package app.layout2;

import app.reflect.Graph;
import app.reflect.Node;

class LabeledNode extends Node {
    GraphItem node;
    protected LabeledNode(GraphEditor model, GraphItem n) {
        super(model);
        // A null item leaves this node unlinked. Otherwise each side is given a reference to the
        // other.
        if (n != null) {
            node = n;
            n.setLabelNode(this);
        }
    }
    public GraphEditor getGraph() {
        return (GraphEditor) getContainer();
    }
    @Override
    public Node createChild(Graph c) {
        if (c instanceof GraphEditor) return ((GraphEditor) c).createNode(node.getId());
        else return super.createChild(c);
    }
    public String toString() {
        // Falls back to Node's own text when the item has no size or an empty label.
        if (node != null && node.getSize() > 0) {
            String str = node.getLabel();
            if (str != null && str.length() > 0) return str;
        }
        return super.toString();
    }
}

/*
 * Base for copy steps that keep the original graph and the list of its nodes to copy.
 */
package app.layout2;

import app.reflect.Graph;
import app.reflect.Node;
import app.reflect.NodeList;

/** A copy step over nodes of original. */
abstract class NodeCopyBase implements CopyStep {
    final Graph original;
    final NodeList items = new NodeList();

    NodeCopyBase(Graph original) { this.original = original; }

    /**
     * Starts the list with one node.
     */
    NodeCopyBase(Graph original, Node node) {
        this(original);
        items.add(node);
    }

    public NodeList getItems() { return items; }
}

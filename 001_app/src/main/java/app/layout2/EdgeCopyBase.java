/*
 * Base for copy steps that collect edges of the original graph; subclasses decide how the
 * collected edges reach the result graph.
 */
package app.layout2;

import app.reflect.Edge;
import app.reflect.EdgeList;
import app.reflect.Graph;

/** A copy step over edges of original. */
abstract class EdgeCopyBase implements CopyStep {
    final Graph original;
    final EdgeList items = new EdgeList();

    EdgeCopyBase(Graph original) { this.original = original; }

    EdgeCopyBase(Graph original, Edge edge) {
        this(original);
        items.add(edge);
    }

    void add(Edge e) { items.add(e); }

    public EdgeList getItems() { return items; }
}

/*
 * Copies each node or edge of a cursor into a target graph through a GraphFactoryBase and collects
 * the copies.
 */
package app.layout2;

import app.placement.Displacer;
import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.ItemList;
import app.reflect.Node;

/** Copies the nodes or edges of a cursor into another graph, recording the copies. */
class ItemTransfer {
    private final GraphFactoryBase factory;

    ItemTransfer(GraphFactoryBase factory, Displacer displacer, GraphHandler handler) {
        this.factory = factory;
        // Sets the displacer and handler on the shared factory, so every later user of that
        // factory sees them.
        factory.displacer = displacer;
        factory.handler = handler;
    }

    void transfer(Graph original, Cursor<?> items, Graph res, ItemList copies) {
        // Runs the cursor to its end, so it cannot be reused without being reset.
        for (; items.ok(); items.next()) {
            Object item = items.current();
            Object copy = item instanceof Node
                    ? factory.copyNode(original, (Node) item, res)
                    : GraphFactoryBase.copyEdge(factory, original, (Edge) item, res);
            // Copies that come back null are skipped, and a null list records nothing.
            if (copy != null && copies != null) copies.add(copy);
        }
    }
}

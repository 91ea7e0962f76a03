package app.layout2;

import app.reflect.DataProvider;
import app.reflect.NodeCursor;
import app.reflect.SelectionMarker;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells the nodes of the range a render phase works on: with inside, the nodes the graph had when
 * the filter was made; otherwise the nodes added since.
 */
class NodeRangeFilter implements DataProvider, SelectionMarker {
    private final Set nodes = new HashSet();
    private final boolean inside;

    NodeRangeFilter(GraphEditor graph, boolean inside) {
        this.inside = inside;
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            nodes.add(cursor.node());
        }
    }

    public Object get(Object node) {
        return Boolean.valueOf(getBool(node));
    }

    public boolean getBool(Object node) {
        return nodes.contains(node) == inside;
    }
}

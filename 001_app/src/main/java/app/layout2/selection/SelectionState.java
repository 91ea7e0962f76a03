/*
 * Records which nodes and edges of one editor are selected and later puts that selection back.
 * initialize must run before restore has anything to bring back; if it has not run, restore
 * deselects everything.
 */
package app.layout2.selection;

import app.layout2.GraphEditor;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.List;

/**
 * The selection of a graph at one moment: initialize records it, restore selects exactly those
 * nodes and edges again.
 */
public class SelectionState {
    private final GraphEditor graph;
    /**
     * Holds nodes and edges together in one list, which contains searches one item at a time.
     */
    private final List selected = new ArrayList();

    public SelectionState(GraphEditor graph) {
        this.graph = graph;
    }

    public void initialize() {
        // Clearing first makes a second initialize replace the record rather than extend it.
        selected.clear();
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            if (graph.isSelected(cursor.node())) {
                selected.add(cursor.node());
            }
        }
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            if (graph.isSelected(cursor.edge())) {
                selected.add(cursor.edge());
            }
        }
    }

    public void restore() {
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            // Every current node is set, so a node selected after initialize, or added to the
            // graph since, ends up deselected.
            graph.setSelected(cursor.node(), selected.contains(cursor.node()));
        }
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            graph.setSelected(cursor.edge(), selected.contains(cursor.edge()));
        }
    }
}

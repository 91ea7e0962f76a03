/*
 * Builds snapshots of an editor's current selection, one for nodes and one for edges. Each walks
 * the editor's items in graph order and adds those it reports as selected into a new collection,
 * so selection changes made afterwards do not touch a returned snapshot.
 */
package app.layout2;

import app.reflect.EdgeCursor;
import app.reflect.EdgeSelection;
import app.reflect.NodeCursor;
import app.reflect.NodeSelection;

final class SelectionStates {
    private SelectionStates() {
    }

    /** The nodes selected now, as a data provider. */
    static NodeSelection createNodeSelection(GraphEditor graph) {
        NodeSelection selection = new NodeSelection();
        // With nothing selected, the result is an empty selection rather than null.
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            if (graph.isSelected(cursor.node())) {
                selection.add(cursor.node());
            }
        }
        return selection;
    }

    /** The edges selected now, as a data provider. */
    static EdgeSelection createEdgeSelection(GraphEditor graph) {
        EdgeSelection selection = new EdgeSelection();
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            if (graph.isSelected(cursor.edge())) {
                selection.add(cursor.edge());
            }
        }
        return selection;
    }
}

/*
 * Undo entry for one edge: undo removes it from the graph, and redo reinserts the same edge
 * object.
 */
package app.layout2;

class RemoveEdgeEdit extends GraphEdit {
    app.reflect.Edge edge;
    app.reflect.Graph graph;

    RemoveEdgeEdit(app.reflect.Graph g, app.reflect.Edge edge) {
      this.edge = edge;
      graph = g;
    }

    public void undo() {
      graph.removeEdge(edge);
    }

    public void redo() {
      graph.reInsertEdge(edge);
    }
  }

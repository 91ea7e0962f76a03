/*
 * Undo entry for one node: undo removes it from the graph, and redo reinserts the same node
 * object.
 */
package app.layout2;

class RemoveNodeEdit extends GraphEdit {
    app.reflect.Node node;
    app.reflect.Graph graph;

    RemoveNodeEdit(app.reflect.Graph g, app.reflect.Node n) {
      node = n;
      graph = g;
    }

    public void undo() {
      graph.removeNode(node);
    }

    public void redo() {
      graph.reInsertNode(node);
    }
  }

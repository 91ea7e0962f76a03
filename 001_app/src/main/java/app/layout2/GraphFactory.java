/*
 * Supplies graph elements: createGraph builds a new GraphEditor, while nodes and edges are created
 * by the graph passed in.
 */
package app.layout2;

import app.reflect.Edge;
import app.graph.ElementFactory;
import app.reflect.Graph;
import app.reflect.Node;

/**
 * A GraphFactory is a factory that creates GraphEditor objects.
 */
public class GraphFactory
    implements ElementFactory
{
    public GraphFactory()
    {
    }

    public Graph createGraph(Object obj)
    {
        // The obj argument is unused, so each call returns a separate editor.
        return new GraphEditor();
    }

    public Node createNode(Graph graph, Object obj)
    {
        return graph.createNode();
    }

    public Edge createEdge(Graph graph, Node source,
                                   Node target, Object obj)
    {
        return graph.createEdge(source, target);
    }

}

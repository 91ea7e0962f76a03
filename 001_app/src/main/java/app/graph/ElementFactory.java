package app.graph;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;

/** Creates graphs and their elements; obj is a hint the factory may use. */
public interface ElementFactory {
    Graph createGraph(Object obj);

    Node createNode(Graph graph, Object obj);

    Edge createEdge(Graph graph, Node source, Node target, Object obj);
}

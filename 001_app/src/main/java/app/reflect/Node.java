/*
 * A graph node holding its graph, its index in the graph's node list, and two edge lists that
 * Graph keeps up to date. The cursor methods copy those lists first, so edges can be added or
 * removed while a cursor is walked.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

/** A node of a {@link Graph}; knows its incoming and outgoing edges. */
public class Node {
    Graph graph;
    int index;
    final List<Edge> inEdges = new ArrayList<>();
    final List<Edge> outEdges = new ArrayList<>();

    protected Node(Graph graph) { this.graph = graph; }

    public Graph getGraph() { return graph; }

    public int index() { return index; }

    public Graph getContainer() { return graph; }

    /** A new node in c standing for this one. */
    public Node createChild(Graph c) { return c.createNode(); }

    public Edge firstInEdge() { return inEdges.isEmpty() ? null : inEdges.get(0); }

    public Edge firstOutEdge() { return outEdges.isEmpty() ? null : outEdges.get(0); }

    public int inDegree() { return inEdges.size(); }

    public int outDegree() { return outEdges.size(); }

    public int degree() { return inEdges.size() + outEdges.size(); }

    public EdgeCursor inEdges() { return edgeCursor(inEdges); }

    public EdgeCursor outEdges() { return edgeCursor(outEdges); }

    /** All adjacent edges, outgoing first. */
    public EdgeCursor edges() {
        EdgeList l = new EdgeList(edgeCursor(outEdges));
        // A self-loop sits in both lists, and skipping in-edges already among the out-edges lists
        // it only once.
        for (Edge e : inEdges) if (!outEdges.contains(e)) l.add(e);
        return l.edges();
    }

    static EdgeCursor edgeCursor(List<Edge> edges) {
        EdgeList l = new EdgeList();
        for (Edge e : edges) l.add(e);
        return l.edges();
    }

    /**
     * Prints the current index, which changes when earlier nodes are removed.
     */
    public String toString() { return "n" + index; }
}

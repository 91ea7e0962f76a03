/*
 * A directed edge that stores its graph, its index and its two end nodes in package-visible
 * fields. nextOutEdge and nextInEdge step through the outEdges list of the source and the inEdges
 * list of the target, in the order those lists hold.
 */
package app.reflect;

/** A directed edge between two nodes of a {@link Graph}. */
public class Edge {
    Graph graph;
    int index;
    Node source;
    Node target;

    protected Edge(Graph graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Graph getGraph() { return graph; }

    public int index() { return index; }

    public Node source() { return source; }

    public Node target() { return target; }

    public Node getSource() { return source; }

    public Node getTarget() { return target; }

    /**
     * For a node that is neither end, returns source.
     */
    public Node opposite(Node n) { return n == source ? target : source; }

    public boolean isSelfLoop() { return source == target; }

    public Edge nextOutEdge() { return next(source.outEdges); }

    public Edge nextInEdge() { return next(target.inEdges); }

    private Edge next(java.util.List<Edge> l) {
        // If this edge is absent, indexOf gives -1, so i becomes 0 and the list's first edge is
        // returned; a null comes back only past the end.
        int i = l.indexOf(this) + 1;
        return i < l.size() ? l.get(i) : null;
    }

    /**
     * Example: index 3 prints as e3(a->b), where a and b are the ends' own toString.
     */
    public String toString() { return "e" + index + "(" + source + "->" + target + ")"; }
}

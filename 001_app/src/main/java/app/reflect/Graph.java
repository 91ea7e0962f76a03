/*
 * Keeps a directed graph as two array lists, one of nodes and one of edges, where each element's
 * index field equals its position, plus one key table shared by data providers and plain values.
 * Every add appends and sets the index, and every removal renumbers the whole list. Each edge also
 * sits in its source's out list and its target's in list, which reInsertEdge and removeEdge keep
 * in step. The cursors handed out walk copies, so the graph can change while one is being walked.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A directed graph: nodes, edges, and data providers registered under keys. */
public class Graph {
    /**
     * Position i holds the node whose index is i, and removals renumber the rest.
     */
    final List<Node> nodeList = new ArrayList<>();
    final List<Edge> edgeList = new ArrayList<>();
    private final Map<Object, Object> data = new HashMap<>();

    public Node createNode() {
        Node n = newNode();
        reInsertNode(n);
        return n;
    }

    protected Node newNode() { return new Node(this); }

    public Edge createEdge(Node source, Node target) {
        Edge e = new Edge(this, source, target);
        reInsertEdge(e);
        return e;
    }

    /** Removes n with its adjacent edges. */
    public void removeNode(Node n) {
        // n.edges() is a copied list, so removing edges here does not disturb the walk, and no
        // edge is left pointing at the removed node.
        for (EdgeCursor c = n.edges(); c.ok(); c.next()) removeEdge(c.edge());
        nodeList.remove(n);
        // Example: removing the node at index 1 of four renumbers the remaining three to 0, 1 and
        // 2.
        reindex(nodeList);
        n.graph = null;
    }

    /** Puts back a removed node (its edges are reinserted on their own). */
    public void reInsertNode(Node n) {
        n.graph = this;
        // The size before the add is the slot the node lands in.
        n.index = nodeList.size();
        nodeList.add(n);
    }

    public void removeEdge(Edge e) {
        // An edge already removed, or one from another graph, is left alone, so removing it a
        // second time does nothing.
        if (e.graph != this) return;
        e.source.outEdges.remove(e);
        e.target.inEdges.remove(e);
        edgeList.remove(e);
        reindex(edgeList);
        e.graph = null;
    }

    public void reInsertEdge(Edge e) {
        e.graph = this;
        e.index = edgeList.size();
        edgeList.add(e);
        e.source.outEdges.add(e);
        e.target.inEdges.add(e);
    }

    /** Reconnects e to new end nodes. */
    public void changeEdge(Edge e, Node source, Node target) {
        // Going through remove and reinsert moves e to the end of the edge list, so its index
        // changes.
        removeEdge(e);
        e.source = source;
        e.target = target;
        reInsertEdge(e);
    }

    public void reverseEdge(Edge e) { changeEdge(e, e.target, e.source); }

    private static void reindex(List<?> l) {
        for (int i = 0; i < l.size(); i++) {
            Object o = l.get(i);
            if (o instanceof Node) ((Node) o).index = i; else ((Edge) o).index = i;
        }
    }

    public boolean contains(Node n) { return n != null && n.graph == this; }

    public boolean contains(Edge e) { return e != null && e.graph == this; }

    public int nodeCount() { return nodeList.size(); }

    public int edgeCount() { return edgeList.size(); }

    public int N() { return nodeCount(); }

    public int E() { return edgeCount(); }

    public int nodeArraySize() { return nodeList.size(); }

    public int edgeArraySize() { return edgeList.size(); }

    public boolean isEmpty() { return nodeList.isEmpty(); }

    public Node firstNode() { return nodeList.isEmpty() ? null : nodeList.get(0); }

    /**
     * Copies into a new list so the cursor stays valid while nodes are added or removed.
     */
    public NodeCursor nodes() {
        NodeList l = new NodeList();
        for (Node n : nodeList) l.add(n);
        return l.nodes();
    }

    public EdgeCursor edges() {
        EdgeList l = new EdgeList();
        for (Edge e : edgeList) l.add(e);
        return l.edges();
    }

    public Node[] getNodeArray() { return nodeList.toArray(new Node[0]); }

    public Edge[] getEdgeArray() { return edgeList.toArray(new Edge[0]); }

    /** Removes all nodes and edges. */
    public void clear() {
        while (!nodeList.isEmpty()) removeNode(nodeList.get(nodeList.size() - 1));
    }

    /**
     * Node and edge maps are plain hash maps keyed by the element, and disposing one just empties
     * it.
     */
    public NodeMap createNodeMap() { return new ElementMap(); }

    public EdgeMap createEdgeMap() { return new ElementMap(); }

    /**
     * m must have been created here as an ElementMap, or the cast fails.
     */
    public void disposeNodeMap(NodeMap m) { ((ElementMap) m).clear(); }

    public void disposeEdgeMap(EdgeMap m) { ((ElementMap) m).clear(); }

    /**
     * Providers and plain values share the data table, so setData can overwrite a provider under
     * the same key.
     */
    public void addDataProvider(Object key, DataProvider dp) { data.put(key, dp); }

    /**
     * Throws ClassCastException when the key holds a plain value that is not a DataProvider.
     */
    public DataProvider getDataProvider(Object key) { return (DataProvider) data.get(key); }

    public void removeDataProvider(Object key) { data.remove(key); }

    /** Any value registered under key (data providers and plain values share one table). */
    public Object getData(Object key) { return data.get(key); }

    public void setData(Object key, Object value) { data.put(key, value); }

    public void clearData(Object key) { data.remove(key); }

    public void addData(Object key, Object value) { setData(key, value); }

    public void removeData(Object key) { clearData(key); }

    /** Forgets view; a plain graph is shown in no view. */
    public void removeView(Object view) {}

    public Object[] getDataKeys() { return data.keySet().toArray(); }
}

/*
 * Item list of nodes, filled from a cursor, a node or a list, and walked by a node cursor.
 */
package app.reflect;

public class NodeList extends ItemList {
    public NodeList() {}

    public NodeList(Cursor<?> c) { super(c); }

    public NodeList(Node n) { super(n); }

    public NodeList(ItemList l) { super(l); }

    public NodeCursor nodes() { return new Nodes(head); }

    public NodeCursor nodeCursor() { return nodes(); }
}

/*
 * Item list of edges, walked through an edge cursor starting at its first cell.
 */
package app.reflect;

public class EdgeList extends ItemList {
    public EdgeList() {}

    public EdgeList(Cursor<?> c) { super(c); }

    public EdgeList(Edge e) { super(e); }

    public EdgeCursor edges() { return new Edges(head); }

    public EdgeCursor edgeCursor() { return edges(); }
}

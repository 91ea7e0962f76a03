/*
 * Node cursor whose node() reads the current element as a Node.
 */
package app.reflect;

public interface NodeCursor extends Cursor<Node> {
    default Node node() { return current(); }
}

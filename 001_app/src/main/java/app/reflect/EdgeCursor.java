/*
 * Edge cursor whose edge() reads the current element as an Edge.
 */
package app.reflect;

public interface EdgeCursor extends Cursor<Edge> {
    default Edge edge() { return current(); }
}

package app.layout2;

/**
 * Decides whether the point (x, y) falls on the given graph item.
 */
public interface Hittable {
   boolean hitTest(GraphItem item, double x, double y);
}

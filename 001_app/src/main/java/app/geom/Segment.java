/*
 * An immutable pair of end points.
 */
package app.geom;

import M.geom.Position;

/** A line segment between two points. */
public class Segment {
    public final Position start;
    public final Position end;

    public Segment(Position start, Position end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Euclidean distance between the ends via Math.hypot; zero when they coincide.
     */
    public double getLength() { return Math.hypot(end.x - start.x, end.y - start.y); }
}

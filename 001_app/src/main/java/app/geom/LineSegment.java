package app.geom;

import java.awt.geom.Point2D;

/**
 * A straight segment from a start point to an end point.
 */
public class LineSegment {
    private final Point2D start;
    private final Point2D end;

    public LineSegment(Point2D start, Point2D end) {
        this.start = start;
        this.end = end;
    }

    public Point2D start() {
        return start;
    }

    public Point2D end() {
        return end;
    }
}

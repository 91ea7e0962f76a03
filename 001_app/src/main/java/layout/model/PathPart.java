package layout.model;

import java.awt.geom.Line2D;

/**
 * A straight part of an edge path and the point where it meets another part.
 */
class PathPart {
    private final Line2D line;
    private M.geom.Position intersection;

    PathPart(Line2D line) {
        this.line = line;
    }

    Line2D getLine() {
        return line;
    }

    M.geom.Position getIntersection() {
        return intersection;
    }

    void setIntersection(M.geom.Position intersection) {
        this.intersection = intersection;
    }
}

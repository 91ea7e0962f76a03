package app.layout2;

import M.geom.Position;
import M.graph.GraphObject;
import app.geom.Segment;

/** The straight path of an edge between its end centres, and a label offset along it. */
class PathGeometry {
    private final Segment path;
    private final double offset;

    PathGeometry(Segment path, double offset) {
        this.path = path;
        this.offset = offset;
    }

    Segment getPath() { return path; }

    double getOffset() { return offset; }

    /** The point of the path nearest to p. */
    Position locate(GraphObject object, Position p) {
        double dx = path.end.x - path.start.x, dy = path.end.y - path.start.y;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - path.start.x) * dx + (p.y - path.start.y) * dy) / len2));
        return new Position(path.start.x + t * dx, path.start.y + t * dy);
    }
}

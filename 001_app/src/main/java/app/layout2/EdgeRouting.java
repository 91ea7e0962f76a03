package app.layout2;

import M.geom.Position;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Builds the drawn path of an edge through its bends. */
final class EdgeRouting {
    static final byte DEFAULT = 0;
    static final byte LOOP = 1;

    private EdgeRouting() {}

    /** Polyline source, bends, target. */
    static byte routeDefault(EdgeRealizer edge, GeneralPath path, Point2D source, Point2D target) {
        path.moveTo(source.getX(), source.getY());
        for (int i = 0; i < edge.pointCount(); i++) path.lineTo(edge.getPoint(i).x, edge.getPoint(i).y);
        path.lineTo(target.getX(), target.getY());
        return DEFAULT;
    }

    /** Self-loop through its bend as a curve from source back to target. */
    static byte routeLoop(EdgeRealizer edge, GeneralPath path, Point2D source, Point2D target) {
        Position b = edge.getPoint(0);
        path.moveTo(source.getX(), source.getY());
        path.quadTo(b.x, b.y, target.getX(), target.getY());
        return LOOP;
    }
}

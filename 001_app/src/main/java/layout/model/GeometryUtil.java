package layout.model;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

final class GeometryUtil {
    private GeometryUtil() {
    }

    /**
     * The intersection of the lines through both segments, or null when they are parallel. With
     * segmentsOnly, a point outside either segment also gives null.
     */
    static Point2D intersect(Line2D l1, Line2D l2, boolean segmentsOnly) {
        double dx1 = l1.getX2() - l1.getX1();
        double dy1 = l1.getY2() - l1.getY1();
        double dx2 = l2.getX2() - l2.getX1();
        double dy2 = l2.getY2() - l2.getY1();
        double det = dx1 * dy2 - dy1 * dx2;
        if (det == 0.0D) {
            return null;
        }
        double t = ((l2.getX1() - l1.getX1()) * dy2 - (l2.getY1() - l1.getY1()) * dx2) / det;
        double u = ((l2.getX1() - l1.getX1()) * dy1 - (l2.getY1() - l1.getY1()) * dx1) / det;
        if (segmentsOnly && (t < 0.0D || t > 1.0D || u < 0.0D || u > 1.0D)) {
            return null;
        }
        return new Point2D.Double(l1.getX1() + t * dx1, l1.getY1() + t * dy1);
    }
}

/*
 * Handles pairs of path parts by computing where their lines cross and recording that point on
 * both parts.
 */
package layout.model;

import java.awt.geom.Point2D;

class IntersectionMerger implements app.geom.PairHandler
{

    IntersectionMerger(IntersectionStage owner)
    {
        this.owner = owner;
    }

    public void handle(Object position1, Object position2)
    {
        PathPart v1 = (PathPart)position1;
        PathPart v2 = (PathPart)position2;
        // A null result means the lines do not cross, and both parts are left unchanged; otherwise
        // both parts receive the same Position instance.
        Point2D intersection = GeometryUtil.intersect(v1.getLine(), v2.getLine(), true);
        if (intersection != null)
        {
            M.geom.Position p = new M.geom.Position(intersection.getX(), intersection.getY());
            v1.setIntersection(p);
            v2.setIntersection(p);
        }
    }

    private final IntersectionStage owner;
}

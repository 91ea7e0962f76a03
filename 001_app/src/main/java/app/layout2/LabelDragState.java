/*
 * Holds, unchanged for one drag, the pointer start, the label placement and its centre, the label
 * model, two anchors and the path geometry.
 */
package app.layout2;

import M.geom.Placement;
import M.geom.Position;

/** What a label drag started from: pointer, label position, model, anchors and path. */
class LabelDragState {
    private final double startX, startY;
    private final Position startPosition;
    private final LabelModel direction;
    private final Anchor pathState, angleRange;
    private final PathGeometry geometry;
    private final Placement placement;

    /**
     * The start position is read from the placement's centre when the drag begins, while the
     * placement itself is kept for later moves.
     */
    LabelDragState(double startX, double startY, Placement placement, LabelModel direction, Anchor pathState,
                   Anchor angleRange, PathGeometry geometry) {
        this.startX = startX;
        this.startY = startY;
        this.placement = placement;
        this.startPosition = placement.getCenter();
        this.direction = direction;
        this.pathState = pathState;
        this.angleRange = angleRange;
        this.geometry = geometry;
    }

    /**
     * Static accessors give other classes of the package read access to the private fields.
     */
    static double getStartX(LabelDragState s) { return s.startX; }

    static double getStartY(LabelDragState s) { return s.startY; }

    static Position getStartPosition(LabelDragState s) { return s.startPosition; }

    static LabelModel getDirection(LabelDragState s) { return s.direction; }

    static Anchor getPathState(LabelDragState s) { return s.pathState; }

    static Anchor getAngleRange(LabelDragState s) { return s.angleRange; }

    static PathGeometry getGeometry(LabelDragState s) { return s.geometry; }

    static Placement getPlacement(LabelDragState s) { return s.placement; }
}

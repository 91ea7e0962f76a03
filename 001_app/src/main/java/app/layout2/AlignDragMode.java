package app.layout2;

import M.geom.Position;

/** A drag that stays aligned with the horizontal line through its start point. */
class AlignDragMode {
    private final Position startPoint;

    AlignDragMode(Position startPoint) { this.startPoint = startPoint; }

    Position getStartPoint() { return startPoint; }
}

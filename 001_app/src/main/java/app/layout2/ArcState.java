/*
 * Holds the working state of an edge label drag. It moves the start placement's center by how far
 * the mouse has travelled since the drag began, and keeps the label model, path geometry and
 * latest anchor together. updateState turns the current position back into an anchor. getPosition
 * builds a placement from a copy of the position and whatever anchor the last updateState stored.
 */
package app.layout2;

import M.geom.Placement;
import M.geom.Position;
import M.graph.GraphObject;

final class ArcState {
    final EdgeLabel label;
    final LabelModel direction;
    final Anchor angleRange;
    final PathGeometry geometry;
    Placement position;
    Anchor pathState;

    ArcState(LabelDragState sourceAnchor, MouseState targetAnchor) {
        double originDeltaX = targetAnchor.getX() - LabelDragState.getStartX(sourceAnchor);
        double originDeltaY = targetAnchor.getY() - LabelDragState.getStartY(sourceAnchor);
        Position origin = LabelDragState.getStartPosition(sourceAnchor);
        this.label = (EdgeLabel) targetAnchor.getHit();
        this.direction = LabelDragState.getDirection(sourceAnchor);
        this.pathState = LabelDragState.getPathState(sourceAnchor);
        this.angleRange = LabelDragState.getAngleRange(sourceAnchor);
        this.geometry = LabelDragState.getGeometry(sourceAnchor);
        this.position = new Placement(LabelDragState.getPlacement(sourceAnchor));
        if (this.direction.isFlipped()) {
            // With a flipped label model, the angle is mirrored to 2π minus the angle range's
            // angle.
            this.position.setAngle(6.283185307179586d - this.angleRange.getAngle());
        }
        // Start center plus mouse travel: drag began at (10,10), mouse now at (25,5), start center
        // (100,50) gives (115,45).
        this.position.setCenter(origin.getX() + originDeltaX, origin.getY() + originDeltaY);
    }

    /**
     * A fraction of the path length, not radians: offset 50 on length 200 gives 0.25; a
     * zero-length path gives infinity or NaN.
     */
    double getAngle() {
        return this.geometry.getOffset() / getLength();
    }

    double getLength() {
        return this.geometry.getPath().getLength();
    }

    Position project(GraphObject object) {
        return this.geometry.locate(object, this.position.getCenter());
    }

    Placement getPosition() {
        EdgeRealizer anchorOwner = this.label.getOwner();
        // A copy is passed so the stored position is kept apart from whatever toPlacement does
        // with it.
        return this.direction.toPlacement(this.position.copy(), anchorOwner, anchorOwner.getSourceRealizer(), anchorOwner.getTargetRealizer(), this.pathState);
    }

    void updateState() {
        this.pathState = this.direction.toAnchor(this.position, this.label.getOwner(), this.pathState, (byte) 2);
    }
}

/*
 * Draws a horizontal guide through the align drag's start point, from the start x to the mouse x
 * plus 60 units past each end, with a marker at the start; getBounds gives the area to repaint.
 */
package app.layout2;

import M.geom.Position;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class DragLinePainter implements Overlay {
    private final Position newMouseCoordinates;
    private final AlignDragMode owner;

    DragLinePainter(AlignDragMode owner, Position newMouseCoordinates) {
        this.owner = owner;
        this.newMouseCoordinates = newMouseCoordinates;
    }

    @Override
    public void paint(Graphics2D g) {
        double leftEdge = Math.min(this.owner.getStartPoint().x, this.newMouseCoordinates.x);
        double rightEdge = Math.max(this.owner.getStartPoint().x, this.newMouseCoordinates.x);
        g.draw(new Line2D.Double(leftEdge - 60.0d, this.owner.getStartPoint().y, rightEdge + 60.0d, this.owner.getStartPoint().y));
        PaintHelper.drawMarker(g, this.owner.getStartPoint().x, this.owner.getStartPoint().y);
    }

    @Override
    public Rectangle getBounds() {
        double leftEdge = Math.min(this.owner.getStartPoint().x, this.newMouseCoordinates.x);
        double rightEdge = Math.max(this.owner.getStartPoint().x, this.newMouseCoordinates.x);
        // Starts 70 left of the leftmost x, spans the gap plus 130, and covers 20 above and below
        // the line. Example: start x 100 and mouse x 40 give x -30 and width 190. The int casts
        // truncate toward zero.
        return new Rectangle((int) ((leftEdge - 60.0d) - 10.0d), (int) (this.owner.getStartPoint().y - 20.0d), (int) ((rightEdge - leftEdge) + 130.0d), 40);
    }
}

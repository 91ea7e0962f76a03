/*
 * Paints a gray dot at a PointMover's position and a line along its direction, and reports a fixed
 * square around it as the area to repaint.
 */
package app.layout2;

import M.geom.Position;
import app.geom.Vector2D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/** Marks an auto-scroll: a dot at the mover's position and a line in its direction. */
class MoverOverlay implements Overlay {
    private final PointMover mover;

    MoverOverlay(PointMover mover) { this.mover = mover; }

    public void paint(Graphics2D g) {
        Position p = mover.getPosition();
        Vector2D d = mover.getDirection();
        g.setColor(Color.GRAY);
        // Dot of 8 pixels across, centred on the position.
        g.fillOval((int) p.x - 4, (int) p.y - 4, 8, 8);
        // The line is 20 times the direction vector long.
        g.draw(new Line2D.Double(p.x, p.y, p.x + d.dx * 20, p.y + d.dy * 20));
    }

    public Rectangle getBounds() {
        Position p = mover.getPosition();
        // The 48-unit square covers the line while each direction component stays within 1.2.
        return new Rectangle((int) p.x - 24, (int) p.y - 24, 48, 48);
    }
}

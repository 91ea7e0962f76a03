package app.layout2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Marks the drop point with a cross while a drop is possible. */
class DropFeedback {
    private boolean active = true;

    boolean isActive() { return active; }

    void setActive(boolean active) { this.active = active; }

    Overlay createIndicator() { return new Indicator(); }

    /** Moves the indicator to (x, y) and repaints view. */
    void update(GraphView view, double x, double y, Overlay indicator) {
        ((Indicator) indicator).x = x;
        ((Indicator) indicator).y = y;
        view.updateView();
    }

    static final class Indicator implements Overlay {
        double x, y;

        public void paint(Graphics2D g) {
            g.setColor(Color.BLUE);
            g.drawLine((int) x - 5, (int) y, (int) x + 5, (int) y);
            g.drawLine((int) x, (int) y - 5, (int) x, (int) y + 5);
        }

        public Rectangle getBounds() { return new Rectangle((int) x - 5, (int) y - 5, 10, 10); }
    }
}

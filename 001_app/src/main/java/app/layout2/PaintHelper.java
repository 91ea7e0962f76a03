package app.layout2;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/** Small painting helpers. */
final class PaintHelper {
    private PaintHelper() {}

    /** A cross of 10 x 10 centred at (x, y). */
    static void drawMarker(Graphics2D g, double x, double y) {
        g.draw(new Line2D.Double(x - 5, y - 5, x + 5, y + 5));
        g.draw(new Line2D.Double(x - 5, y + 5, x + 5, y - 5));
    }
}

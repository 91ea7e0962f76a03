package app.geom;

import java.awt.geom.Rectangle2D;

public final class RectangleUtil {
    private RectangleUtil() {
    }

    /**
     * Puts the union of r1 and r2 into dest, which may be one of them. A rectangle with a negative
     * width or height is empty and adds nothing.
     */
    public static void union(Rectangle2D r1, Rectangle2D r2, Rectangle2D dest) {
        if (r1.getWidth() < 0.0D || r1.getHeight() < 0.0D) {
            dest.setRect(r2);
        } else if (r2.getWidth() < 0.0D || r2.getHeight() < 0.0D) {
            dest.setRect(r1);
        } else {
            Rectangle2D.union(r1, r2, dest);
        }
    }
}

package M.util;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public final class BoundsUtil {
    private BoundsUtil() {}

    /** Smallest integer rectangle holding r. */
    public static Rectangle toBounds(Rectangle2D r) { return r.getBounds(); }
}

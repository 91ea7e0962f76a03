/*
 * Holds four fixed border thicknesses, taken by the constructor in top, left, bottom, right order.
 */
package app.geom;

/** Insets of a border. */
public class BorderInsets {
    public final double top, left, bottom, right;

    public BorderInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}

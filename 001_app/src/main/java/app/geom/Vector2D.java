/*
 * An immutable direction given by its x and y components.
 */
package app.geom;

/** A direction vector. */
public class Vector2D {
    public final double dx;
    public final double dy;

    public Vector2D(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}

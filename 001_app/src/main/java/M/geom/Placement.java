/*
 * Holds a mutable box by its top-left corner (x, y), its size and an angle, and derives the centre
 * from corner and size. copy and the copy constructor give a separate box with the same five
 * values.
 */
package M.geom;

/** A box at (x, y) of a given size, turned by an angle (radians) about its centre. */
public class Placement {
    private double x, y, width, height, angle;

    public Placement(double x, double y, double width, double height, double angle) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    public Placement(Placement other) { this(other.x, other.y, other.width, other.height, other.angle); }

    public Placement copy() { return new Placement(this); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    public double getAngle() { return angle; }

    public void setLocation(double x, double y) { this.x = x; this.y = y; }

    public void setSize(double width, double height) { this.width = width; this.height = height; }

    public void setAngle(double angle) { this.angle = angle; }

    public Position getCenter() { return new Position(x + width / 2, y + height / 2); }

    /**
     * Keeps the current size and moves the corner so the centre lands on (cx, cy); e.g. width 10
     * and cx 20 give x 15. Set the size first when changing both.
     */
    public void setCenter(double cx, double cy) { setLocation(cx - width / 2, cy - height / 2); }
}

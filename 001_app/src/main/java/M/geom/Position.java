/*
 * An immutable pair of world coordinates with value equality and a shared origin constant.
 */
package M.geom;

/** An immutable point in world coordinates. */
public class Position {
    public static final Position ORIGIN = new Position(0, 0);
    public final double x;
    public final double y;

    public Position(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    /**
     * Equal only to another Position whose two coordinates match exactly by ==, with no tolerance.
     */
    public boolean equals(Object o) {
        return o instanceof Position && ((Position) o).x == x && ((Position) o).y == y;
    }

    public int hashCode() { return Double.hashCode(x) * 31 + Double.hashCode(y); }

    public String toString() { return "(" + x + "," + y + ")"; }
}

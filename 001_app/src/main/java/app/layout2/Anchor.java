package app.layout2;

import M.geom.Position;
import app.geom.Segment;

/**
 * An Anchor represents a potential attachment point for a view edge.
 */
public class Anchor
{

    /**
     * The position on the left side
     */
    public static final byte LEFT = 0;

    /**
     * The position on the right side
     */
    public static final byte RIGHT = 2;

    /** 
     * The central position
     */
    public static final byte CENTER = 1;

    /**
     * The x-position of the point
     */
    private final double x;

    /**
     * The y-position of the point
     */
    private final double y;

    /**
     * The angle for the lines from this point
     */
    private final double angle;

    /**
     * The side of the anchor
     */
    private final byte side;

    /**
     * Identifier for this line
     */
    private final int index;

    /**
     * Whether this anchor point is visible
     */
    private final boolean visible;

    /**
     * An optional bounds hint
     */
    private Segment bounds;

    /**
     * Create an Anchor using a y-coordinate and hint information
     * for placing routes.
     *
     * @param y The y coordinate of the anchor
     * @param angle The preferred direction to turn to
     */
    Anchor(double y, double angle)
    {
        // Defaults are index 0, x 0, not visible and the LEFT side.
        this(0, 0, y, false, Anchor.LEFT, angle);
    }

    /**
     * Create an Anchor using x- and y-coordinates and hint information
     * for placing routes.
     *
     * @param index The index of the anchor
     * @param x The x coordinate of the anchor
     * @param y The y coordinate of the anchor
     * @param side The side of the anchor
     * @param angle The preferred direction to turn to
     */
    public Anchor(int index, double x, double y,
                  boolean visible, byte side, double angle)
    {
        // side is stored as given and is not checked against LEFT, CENTER or RIGHT.
        this.index = index;
        this.x = x;
        // Only the magnitude of y is kept, so -12.5 and 12.5 give the same anchor.
        this.y = Math.abs(y);
        this.visible = visible;
        this.side = side;
        this.angle = angle;
    }

    /**
     * Return the index of the anchor
     *
     * @return The index of the anchor
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * Return the x coordinate of the Anchor relative to the node
     *
     * @return The x coordinate of the Anchor
     */
    public double getX()
    {
        return x;
    }

    /**
     * Return the y coordinate of the Anchor relative to the node
     *
     * @return The y coordinate of the Anchor
     */
    public double getY()
    {
        return y;
    }

    /**
     * Return the visibility of the Anchor relative to the node
     *
     * @return The visibility of the Anchor
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Return the side of the Anchor relative to the node
     *
     * @return The side of the Anchor
     */
    public byte getSide()
    {
        return side;
    }

    /**
     * Return the angle for the lines from this anchor
     *
     * @return The angle for the lines from this anchor
     */
    public double getAngle()
    {
        return angle;
    }

    /**
     * Set the bounds of the anchors slot.
     *
     * @param x1 The x of the first point of the slot
     * @param y1 The y of the first point of the slot
     * @param x2 The x of the second point of the slot
     * @param y2 The y of the second point of the slot
     */
    void setBounds(double x1, double y1, double x2, double y2)
    {
        // bounds is the only mutable state, and each call replaces the segment.
        this.bounds = new Segment
            (new Position(x1, y1), new Position(x2, y2));
    }

    /**
     * Return the bounds of the slot occupied by this anchor
     *
     * @return The bounds
     */
    Segment getBounds()
    {
        // Returns null until setBounds has been called.
        return bounds;
    }

}

package app.geom;

/** A handle's box in world coordinates. */
public class Handle {
    public double x, y, width, height;

    public Handle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

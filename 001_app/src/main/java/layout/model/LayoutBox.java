package layout.model;

/**
 * A box of the routing model. getMin and getMax give its extent along y, the side on which edge
 * events are placed; with snap the extent is rounded to whole units.
 */
class LayoutBox {
    private final double minX;
    private final double minY;
    private final double width;
    private final double height;
    private final boolean snap;

    LayoutBox(double minX, double minY, double width, double height, boolean snap) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
        this.snap = snap;
    }

    public double getMin() {
        return snap ? Math.floor(minY) : minY;
    }

    public double getMax() {
        return snap ? Math.ceil(minY + height) : minY + height;
    }
}

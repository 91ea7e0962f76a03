package app.placement;

/** Offset given to copied nodes, so copies do not sit on their originals. */
public class Displacer {
    public final double dx;
    public final double dy;

    public Displacer(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}

package app.layout2;

/** Pointer position in world coordinates and the thing under it. */
class MouseState {
    private final double x, y;
    private final Object hit;

    MouseState(double x, double y, Object hit) {
        this.x = x;
        this.y = y;
        this.hit = hit;
    }

    double getX() { return x; }

    double getY() { return y; }

    Object getHit() { return hit; }
}

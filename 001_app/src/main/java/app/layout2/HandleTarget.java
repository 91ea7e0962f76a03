package app.layout2;

/** What a handle moves. */
public interface HandleTarget {
    void setLocation(double x, double y);
}

package app.layout;

/** The box of a node: upper-left corner and size. */
public interface NodeStyle {
    double getX();

    double getY();

    double getWidth();

    double getHeight();
}

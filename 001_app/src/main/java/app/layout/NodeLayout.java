package app.layout;

/** Box of a node: upper-left corner and size. */
public interface NodeLayout extends NodeBox {
    double getX();

    double getY();

    double getWidth();

    double getHeight();

    void setLocation(double x, double y);

    void setSize(double width, double height);
}

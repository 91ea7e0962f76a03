package app.layout;

/**
 * A layouter that fits its result into a given size at a given rotation and scale.
 */
public interface SizedLayouter extends Layouter {
    void setSize(double width, double height);

    void setRotation(double rotation);

    void setScale(double scale);
}

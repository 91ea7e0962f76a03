package app.layout2.grouping;

import app.geom.BorderInsets;

import java.awt.geom.Rectangle2D;

/** The bounds of a group and the insets its children keep from them. */
public interface BoundsFeature {
    Rectangle2D getCurrentBounds();

    void setInsets(BorderInsets insets);
}

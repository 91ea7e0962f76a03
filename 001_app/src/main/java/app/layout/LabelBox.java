package app.layout;

import M.geom.Position;

/** A node label of a layout model. */
public interface LabelBox {
    LabelPlacement getPlacement();

    LabelContent getContent();

    Position getOffset();
}

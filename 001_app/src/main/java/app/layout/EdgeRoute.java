package app.layout;

import M.geom.Position;

/** An edge label of a layout model. */
public interface EdgeRoute {
    LabelPlacement getPlacement();

    LabelContent getContent();

    Position getOffset();
}

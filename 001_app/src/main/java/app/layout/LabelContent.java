package app.layout;

import M.geom.Position;

/** The content of a label, placed by its anchor. */
public interface LabelContent {
    Position getAnchor();
}

package app.layout;

import M.geom.Position;

/** The route of an edge: its end points as offsets from the node centres, and its bends. */
public interface LabelStyle {
    Position getSourcePoint();

    Position getTargetPoint();

    int pointCount();

    Position getPoint(int index);
}

package app.layout;

import M.geom.Position;

/** Shape of an edge: end points relative to the node centres and absolute bends. */
public interface EdgeShape {
    Position getStart();

    Position getEnd();

    int getPointCount();

    Position getPoint(int index);
}

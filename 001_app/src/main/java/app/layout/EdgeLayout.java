package app.layout;

import M.geom.Position;

/** Route of an edge: end points relative to their node centres, and bends in between. */
public interface EdgeLayout extends LabelStyle, EdgeShape {
    default Position getStart() { return getSourcePoint(); }

    default Position getEnd() { return getTargetPoint(); }

    default int getPointCount() { return pointCount(); }

    Position getSourcePoint();

    Position getTargetPoint();

    void setSourcePoint(Position p);

    void setTargetPoint(Position p);

    int pointCount();

    Position getPoint(int index);

    void clearPoints();

    void addPoint(double x, double y);
}

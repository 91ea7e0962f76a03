package app.layout;

import app.reflect.ItemList;
import java.awt.geom.Rectangle2D;

/**
 * One lane of OrthogonalEdgeLayout: the nodes between two cuts, their bounds (negative height while
 * empty), the cut position at its right end and the offset that stacks it below the lane before.
 */
class Lane {
    double position;
    int index;
    double offsetX;
    double offsetY;
    final Rectangle2D.Double bounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
    /** The nodes placed in this lane. */
    final ItemList nodes = new ItemList();
    /** The edge points whose segments cross this lane's cut, filed by linkSegmentNodes. */
    final ItemList points = new ItemList();
    /** The segments open at this lane's cut while the lanes were built. */
    ItemList crossings;

    Lane(double position) {
        this.position = position;
    }
}

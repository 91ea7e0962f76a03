package app.layout;

import M.geom.Position;
import app.reflect.Edge;
import app.reflect.ItemList;
import app.reflect.ListCell;

/**
 * A point of an edge path in the lane sweep: its source end (type 0), a bend (type 1) or its
 * target end (type 2). A bend's index counts the bends; the ends use 0 and the bend count.
 */
class EdgePointEvent extends SweepEvent {
    private final Edge edge;
    private final Position point;
    private int index;
    private final byte type;
    /** The lane the point lies in. */
    Lane lane;
    /** The channel track of a lane crossing, set by assignTrackIndices. */
    int track;
    /** The height at which the segment ending here crosses its cut. */
    double laneY = -Double.MAX_VALUE;

    EdgePointEvent(Edge edge, Position point, int index, byte type) {
        super(point.x);
        this.edge = edge;
        this.point = point;
        this.index = index;
        this.type = type;
    }

    int rank() {
        return 2;
    }

    /**
     * The point lies in the current lane. Each path segment next to it is open between its two
     * points: the first point of the sweep to reach it adds the segment's start point to the
     * crossing list and the second one removes it.
     */
    void process(ItemList active, ItemList crossing, Lane lane, EdgePointEvent[][] edgePoints, Lane[] nodeLanes) {
        this.lane = lane;
        EdgePointEvent[] points = edgePoints[edge.index()];
        int k = type == 0 ? 0 : index + 1;
        if (k > 0) {
            toggle(crossing, points[k - 1]);
        }
        if (k < points.length - 1) {
            toggle(crossing, points[k]);
        }
    }

    private static void toggle(ItemList crossing, EdgePointEvent segmentStart) {
        for (ListCell cell = crossing.firstCell(); cell != null; cell = cell.next()) {
            if (cell.getInfo() == segmentStart) {
                crossing.removeCell(cell);
                return;
            }
        }
        crossing.add(segmentStart);
    }

    static Position getPoint(EdgePointEvent event) {
        return event.point;
    }

    static Edge getEdge(EdgePointEvent event) {
        return event.edge;
    }

    static byte getType(EdgePointEvent event) {
        return event.type;
    }

    static int getIndex(EdgePointEvent event) {
        return event.index;
    }

    static void setIndex(EdgePointEvent event, int index) {
        event.index = index;
    }
}

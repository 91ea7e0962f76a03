package app.layout;

import app.reflect.ItemList;

/**
 * An event of the lane sweep of OrthogonalEdgeLayout, placed at an x position.
 */
abstract class SweepEvent {
    double position;

    SweepEvent(double position) {
        this.position = position;
    }

    /** The x up to which the item of this event reaches. */
    double getEnd() {
        return position;
    }

    /** Rank among events at the same position: openings first, closings last. */
    abstract int rank();

    /** Applies this event to the sweep state of the lane being built. */
    abstract void process(ItemList active, ItemList crossing, Lane lane, EdgePointEvent[][] edgePoints, Lane[] nodeLanes);
}

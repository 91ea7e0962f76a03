package app.layout;

import app.reflect.ItemList;

/**
 * Marks the start or end of an x interval covered by overlapping nodes. The opening marker reaches
 * to the interval's end, so no lane is cut inside the interval.
 */
class IntervalMarker extends SweepEvent {
    final boolean opening;
    double end;

    IntervalMarker(double position, boolean opening) {
        super(position);
        this.opening = opening;
        this.end = position;
    }

    double getEnd() {
        return end;
    }

    int rank() {
        return opening ? 0 : 4;
    }

    void process(ItemList active, ItemList crossing, Lane lane, EdgePointEvent[][] edgePoints, Lane[] nodeLanes) {
    }
}

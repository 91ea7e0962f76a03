package app.layout;

/**
 * Orders the crossings of a lane for track assignment: lowest y first, so the topmost crossing
 * gets track 0, the outermost one, and the channel's routes nest without crossing.
 */
class TrackComparator extends LaneYComparator {
    private final OrthogonalEdgeLayout owner;

    TrackComparator(OrthogonalEdgeLayout owner) {
        this.owner = owner;
    }
}

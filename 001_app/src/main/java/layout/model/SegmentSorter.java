package layout.model;

/**
 * Sorts the segments of a channel by per-channel keys, one key array for each direction.
 */
class SegmentSorter {
    private final double[] forwardKeys;
    private final double[] backwardKeys;

    SegmentSorter(double[] forwardKeys, double[] backwardKeys) {
        this.forwardKeys = forwardKeys;
        this.backwardKeys = backwardKeys;
    }

    static double[] forwardKeys(SegmentSorter sorter) {
        return sorter.forwardKeys;
    }

    static double[] backwardKeys(SegmentSorter sorter) {
        return sorter.backwardKeys;
    }
}

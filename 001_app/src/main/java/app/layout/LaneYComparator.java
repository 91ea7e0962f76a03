package app.layout;

import java.util.Comparator;

/** Orders edge points by the height at which they cross a cut, lowest y first. */
class LaneYComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return Double.compare(((EdgePointEvent) o1).laneY, ((EdgePointEvent) o2).laneY);
    }
}

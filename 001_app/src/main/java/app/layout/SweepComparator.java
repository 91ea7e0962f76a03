package app.layout;

import java.util.Comparator;

/**
 * Orders sweep events by position; at one position interval openings come first, then node
 * openings, edge points, node closings and interval closings. Remaining ties go to the given
 * comparator, if any.
 */
class SweepComparator implements Comparator {
    private final Comparator tieBreaker;

    SweepComparator(Comparator tieBreaker) {
        this.tieBreaker = tieBreaker;
    }

    public int compare(Object o1, Object o2) {
        SweepEvent e1 = (SweepEvent) o1;
        SweepEvent e2 = (SweepEvent) o2;
        int result = Double.compare(e1.position, e2.position);
        if (result == 0) {
            result = Integer.compare(e1.rank(), e2.rank());
        }
        if (result == 0 && tieBreaker != null) {
            result = tieBreaker.compare(o1, o2);
        }
        return result;
    }
}

/*
 * Orders segment entries by a key stored per channel index. The key comes from the forward array
 * when a segment's start x is at or right of its end x, and from the backward array otherwise.
 */
package layout.model;

import java.util.Comparator;

class SegmentOrderComparator implements Comparator
{

    SegmentOrderComparator(SegmentSorter owner)
    {
        this.owner = owner;
    }

    public int compare(Object obj1, Object obj2)
    {
        SegmentEntry p1 = (SegmentEntry)obj1;
        app.geom.LineSegment s1 = p1.getSegment();
        // Equal x also counts as forward, so a vertical segment from (3,0) to (3,9) uses
        // forwardKeys at its channel index.
        boolean h1 = s1.start().getX() >= s1.end().getX();
        SegmentEntry p2 = (SegmentEntry)obj2;
        app.geom.LineSegment s2 = p2.getSegment();
        boolean h2 = s2.start().getX() >= s2.end().getX();
        return app.util.Comparisons.compare(h1 ? SegmentSorter.forwardKeys(owner)[SegmentEntry.channelOf(p1).getIndex()] : SegmentSorter.backwardKeys(owner)[SegmentEntry.channelOf(p1).getIndex()],
                h2 ? SegmentSorter.forwardKeys(owner)[SegmentEntry.channelOf(p2).getIndex()] : SegmentSorter.backwardKeys(owner)[SegmentEntry.channelOf(p2).getIndex()]);
    }

    private final SegmentSorter owner;
}

package layout.model;

/**
 * A segment of an edge route together with the channel it runs in.
 */
class SegmentEntry {
    private final app.geom.LineSegment segment;
    private final Channel channel;

    SegmentEntry(app.geom.LineSegment segment, Channel channel) {
        this.segment = segment;
        this.channel = channel;
    }

    app.geom.LineSegment getSegment() {
        return segment;
    }

    static Channel channelOf(SegmentEntry entry) {
        return entry.channel;
    }
}

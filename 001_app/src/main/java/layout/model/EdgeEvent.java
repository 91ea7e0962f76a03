package layout.model;

/**
 * An edge attached to the side of a layout node at a coordinate, at the edge's start or end.
 */
class EdgeEvent {
    final app.reflect.Edge edge;
    final double coord;
    final byte kind;
    final boolean atStart;

    EdgeEvent(app.reflect.Edge edge, double coord, byte kind, boolean atStart) {
        this.edge = edge;
        this.coord = coord;
        this.kind = kind;
        this.atStart = atStart;
    }
}

package app.layout;

import M.geom.Position;
import app.layout2.HasHandle;

/** Places a label at a node box or along an edge shape; the result is the label handle. */
public interface LabelPlacement {
    HasHandle place(Position anchor, NodeBox box, Position offset);

    HasHandle place(Position anchor, EdgeShape shape, NodeBox source, NodeBox target, Position offset);
}
